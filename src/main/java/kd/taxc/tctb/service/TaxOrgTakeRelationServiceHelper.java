/*
 * Resolves links between tax organizations and accounting organizations in both directions, for a
 * single date or for a tax period. Each public lookup except the list overload of
 * getTaxOrgByAccountingOrg first calls isNewOrgrelation, which queries T_ORG_OrgRelation for
 * relations of one fixed type. If any such relation exists, the matching *New method reads the
 * link through OrgUnitServiceHelper or OrgRelationDataServiceHelper. Otherwise the rows of
 * tctb_org_takedata are read and filtered by their start and end dates. Tax-to-accounting lookups
 * fall back to the tax org itself when it has no relation rows or view links, and results come
 * back as ids, org objects or OrgTakeRelationVo ranges.
 */
package kd.taxc.tctb.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.taxc.bdtaxr.common.helper.bos.orgrelation.OrgRelationDataServiceHelper;
import kd.taxc.common.util.DBUtils;
import kd.taxc.common.util.DateUtils;
import kd.taxc.common.util.OrgUtils;
import kd.taxc.tctb.common.vo.OrgTakeRelationVo;

/**
 * @Description 税务组织，计税主体关系服务类
 */
public class TaxOrgTakeRelationServiceHelper {

    /**
     * Entity holding the date-bounded relation rows (taxorg, accountorg, startdate, enddate); a
     * null enddate is treated as open-ended by every date filter below.
     */
    private static final String TCTB_ORG_TAKEDATA = "tctb_org_takedata";
    /**
     * The forward reference compiles because a static final long set from a literal is a
     * compile-time constant and is inlined into the string; isNewOrgrelation runs this SQL.
     */
    private static final String ORGRELATION_SELECTSQL = "select fid  from T_ORG_OrgRelation where ftyperelationid = " + TaxOrgTakeRelationServiceHelper.TYPERELATION_TAX + " ";
    private static final long TYPERELATION_TAX = 1234103052718327808L;
    private static final String BOS_ORG_ORGRELATION = "bos_org_orgrelation";

    /**
     * 通过扣缴义务人获取会计主体
     *
     * @param taxOrgId  扣缴义务人
     * @param date      申报日期
     * @return  会计主体
     */
    public static List<DynamicObject> getOrgTakeRelation(Long taxOrgId, Date date) {
        // Every call runs the relation-type query again, so each lookup costs one extra database
        // round trip before the lookup itself.
        if(isNewOrgrelation()){
            return getOrgTakeRelationNew(taxOrgId,date);
        }
        List<DynamicObject> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(taxOrgId)){
            return list;
        }
        QFilter taxOrgIdQFilter = new QFilter("taxorg","=",taxOrgId);
        QFilter startDateQFilter = new QFilter("startdate","<=",date);
        // The existence check has no date filter, so a tax org with any relation row never falls
        // back to itself; if none of its rows is valid on the date, the result is empty.
        if (QueryServiceHelper.exists(TCTB_ORG_TAKEDATA, new QFilter[]{taxOrgIdQFilter})) {
            DynamicObject[] accountOrgs = BusinessDataServiceHelper.load(TCTB_ORG_TAKEDATA, "accountorg,startdate,enddate", new QFilter[]{taxOrgIdQFilter,startDateQFilter});
            for (DynamicObject accountObject : accountOrgs){
                DynamicObject accountOrg = (DynamicObject) accountObject.get("accountorg");
                Date endDate = accountObject.getDate("enddate");
                // Keeps rows whose enddate is on or after the date; rows starting after the date
                // were already removed by startDateQFilter.
                if (!ObjectUtils.isEmpty(endDate) && endDate.compareTo(date) >= 0) {
                    list.add(accountOrg);
                }else if (ObjectUtils.isEmpty(endDate)) {
                    list.add(accountOrg);
                }
            }
        }else {
            // With no relation rows, the tax org is loaded as its own accounting org, with only
            // name and number.
            DynamicObject taxOrg = BusinessDataServiceHelper.loadSingle("bos_org", "name,number",
                    new QFilter[]{new QFilter("id", "=", taxOrgId)});
            list.add(taxOrg);
        }
        return list;
    }

    /**
     * 基础资料修改，通过扣缴义务人获取会计主体
     *
     * @param taxOrgId  扣缴义务人
     * @return  会计主体
     */
    public static List<DynamicObject> getOrgTakeRelationNew(Long taxOrgId, Date date) {
        List<DynamicObject> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(taxOrgId)){
            return list;
        }
        // Looks up orgs linked to taxOrgId between the view codes given here; the
        // accounting-to-tax lookups below call getAllToOrg with the same codes reversed.
        List<Long> orgIds = OrgUnitServiceHelper.getFromOrgs("40", taxOrgId, "10");
        // With no linked accounting orgs, the tax org itself is returned, as in the table-based path.
        if (CollectionUtils.isEmpty(orgIds)) {
            orgIds = Arrays.asList(taxOrgId);
        }
        DynamicObject[] orgs = BusinessDataServiceHelper.load("bos_org", "name,number",
                new QFilter[]{new QFilter("id", "in", orgIds)});
        list.addAll(Arrays.asList(orgs));
        return list;
    }

    /**
     * 纳税人：扣缴义务人
     * 获取扣缴义务人对应的会计主体
     * @param taxOrgId 扣缴义务人
     * @param startdate     税款所属期：开始日期
     * @param enddate     税款所属期：结束日期
     * @return 会计主体
     */
    public static List<Long> getOrgTakeRelation(List<Long> taxOrgId, Date startdate,Date enddate) {
        // Passes returnSingle true: with relation rows only accounting org ids come back, and
        // without rows a single id is returned.
        return getOrgTakeRelation(taxOrgId,startdate,enddate,true);
    }

    /**
     * 替换扣缴义务人-》会计主体
     * @param taxOrgId  扣缴义务人
     * @param startdate 税款所属期开始时间
     * @param enddate   税款所属期结束时间
     * @return  替换后的扣缴义务人（包含全部，部分，不替换三种）
     */
    public static List<Long> getOrgTakeRelationFix(List<Long> taxOrgId,Date startdate,Date enddate) {
        // Passes returnSingle false, so tax orgs without rows are kept: for input [A, B] where
        // only A has a row covering the period, mapped to X, the result is [X, B].
        return getOrgTakeRelation(taxOrgId,startdate,enddate,false);
    }
    /**
     * 纳税人：扣缴义务人
     * 获取扣缴义务人对应的会计主体
     * @param taxOrgId 扣缴义务人
     * @param startdate     税款所属期：开始日期
     * @param enddate     税款所属期：结束日期
     * @param returnSingle  判断存在会计主体的是否只返回会计主体
     * @return 会计主体
     */
    public static List<Long> getOrgTakeRelation(List<Long> taxOrgId, Date startdate,Date enddate,boolean returnSingle) {
        if(isNewOrgrelation()){
            return getOrgTakeRelationNew(taxOrgId,startdate,enddate);
        }
        List<Long> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(taxOrgId)){
            return list;
        }
        QFilter taxOrgIdQFilter = new QFilter("taxorg","in",taxOrgId);
        // A row must cover the whole period: it starts on or before startdate and ends on or after
        // enddate or has no end. A row ending inside the period is excluded.
        QFilter startDateQFilter = new QFilter("startdate","<=",startdate)
                .and(new QFilter("enddate",">=",enddate).or(new QFilter("enddate","is null",null)));
        if (QueryServiceHelper.exists(TCTB_ORG_TAKEDATA, new QFilter[]{taxOrgIdQFilter})) {
            DynamicObject[] accountOrgs = BusinessDataServiceHelper.load(TCTB_ORG_TAKEDATA, "accountorg,startdate,enddate", new QFilter[]{taxOrgIdQFilter, startDateQFilter});

            // The list is replaced by the accounting org ids of the covering rows; duplicates stay
            // when two tax orgs share an accounting org.
            list = Arrays.stream(accountOrgs).map(a->a.getDynamicObject("accountorg").getLong("id")).collect(Collectors.toList());
            if(!returnSingle){
                // Tax orgs without relation rows are kept unchanged (partial replacement).
                Set<Long> existOrg = Arrays.stream(BusinessDataServiceHelper.load(TCTB_ORG_TAKEDATA, "taxorg", new QFilter[]{taxOrgIdQFilter}))
                        .map(o -> o.getLong("taxorg.id")).collect(Collectors.toSet());
                // existOrg is built without the date filter, so a tax org whose rows all miss the
                // period appears neither as an accounting org nor as itself.
                list.addAll(taxOrgId.stream().filter(o -> !existOrg.contains(o)).collect(Collectors.toList()));
            }
        } else {

            // Without rows, one bos_org matching any input id is loaded and a single value is
            // added: its id, or 0 when nothing is loaded, even when several ids were passed.
            if(returnSingle){
                DynamicObject taxOrg = BusinessDataServiceHelper.loadSingle("bos_org", "id,name,number",
                        new QFilter[]{new QFilter("id", "in", taxOrgId)});
                list.add(null!=taxOrg?taxOrg.getLong("id"):0L);
            }else{
                // With returnSingle false and no rows, the input ids are returned unchanged.
                list.addAll(taxOrgId);
            }
        }
        return list;
    }

    /**
     * 基础资料统一后，获取会计主体
     */
    public static List<Long> getOrgTakeRelationNew(List<Long> taxOrgId, Date startdate, Date enddate) {
        List<Long> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(taxOrgId)){
            return list;
        }
        // Input ids come first, then related ids; duplicates are not removed.
        list.addAll(taxOrgId);
        Map<Long, Map<Long, Map<String, Object>>> map = OrgRelationDataServiceHelper.getOrgRelationAccountToTax(taxOrgId, false);
        // Only the keys of each inner map are collected; the outer keys and inner values are not
        // read.
        map.forEach((k,v)->{list.addAll(v.keySet());});
        return list;
    }

    /**
     * 纳税人：扣缴义务人
     * 获取当前会计主体所对应的税引主体、会计主体
     * @param accountingOrg 会计主体
     */
    public static List<Long> getTaxOrgByAccountingOrgs(List<Long> accountingOrg,Date date) {
        if(isNewOrgrelation()){
            return getTaxOrgByAccountingOrgsNew(accountingOrg,date);
        }
        List<Long> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(accountingOrg)){
            return list;
        }
        // The list overload returns null only for empty input, which is excluded above, and its
        // result is copied into a fresh list.
        List<Long> taxOrgByAccountingOrg = getTaxOrgByAccountingOrg(accountingOrg,date);
        if(taxOrgByAccountingOrg!=null) {
            list.addAll(taxOrgByAccountingOrg);
        }
        return list;
    }

    /**
     * 基础资料统一后
     */
    public static List<Long> getTaxOrgByAccountingOrgsNew(List<Long> accountingOrg, Date date) {
        List<Long> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(accountingOrg)){
            return list;
        }
        // Tax orgs are appended per accounting org in input order; a tax org reached from two
        // accounting orgs appears twice.
        accountingOrg.stream().forEach(accountingOrgId -> {
            list.addAll(OrgUnitServiceHelper.getAllToOrg("10", "40", accountingOrgId));
        });
        return list;
    }

    /**
     * Tax orgs for one accounting org on a date: the org itself if it is in the default view
     * schema, plus the tax orgs of its relation rows valid on that date.
     */
    public static List<Long> getTaxOrgByAccountingOrg(Long accountingOrg,Date date) {
        ArrayList<Long> list = new ArrayList<>();
        // The list is allocated before the switch; the view-based path returns its own list.
        if(isNewOrgrelation()){
            return getTaxOrgByAccountingOrgNew(accountingOrg,date);
        }
        if (ObjectUtils.isEmpty(accountingOrg)){
            return list;
        }

        // The accounting org counts as its own tax org when the view result holds it under its id
        // as a string key.
        Map<String, DynamicObject> allOrgByView = OrgUtils.getAllOrgByView(OrgUtils.getDefaultViewSchemaInfoId(),
                new QFilter("org.id", "=" ,accountingOrg));
        if(allOrgByView.get(accountingOrg.toString())!=null) {
            list.add(accountingOrg);
        }

        QFilter accountOrgIdQFilter = new QFilter("accountorg","=",accountingOrg);

        // A row is valid on the date when it started on or before it and either has no end or ends
        // on or after it.
        QFilter startDateQFilter = new QFilter("startdate","<=",date)
                .and(QFilter.isNull("enddate").or("enddate",">=",date));

        // The existence check only decides whether the load runs; if no row is valid on the date,
        // only the org itself (when in the view) is returned.
        if (QueryServiceHelper.exists(TCTB_ORG_TAKEDATA, new QFilter[]{accountOrgIdQFilter})) {
            DynamicObject[] taxOrg = BusinessDataServiceHelper.load(TCTB_ORG_TAKEDATA, "taxorg,startdate,enddate", new QFilter[]{accountOrgIdQFilter,startDateQFilter});
            list.addAll(Arrays.stream(taxOrg).map(a->a.getLong("taxorg.id")).collect(Collectors.toList()));

        }
        return list;
    }

    /**
     * 使用组织统一视图-组织关系
     */
    public static List<Long> getTaxOrgByAccountingOrgNew(Long accountingOrg, Date date) {
        ArrayList<Long> list = new ArrayList<>();

        if (ObjectUtils.isEmpty(accountingOrg)){
            return list;
        }
       // Uses the same view codes as getFromOrgs in reverse order, giving the orgs linked from the
       // accounting org.
       list.addAll(OrgUnitServiceHelper.getAllToOrg("10", "40", accountingOrg));
        return list;
    }

    /**
     * 纳税人：会计主体
     * 获取计税主体对应的会计主体
     * @param taxOrgId 计税主体
     * @return 会计主体
     */
    public static List<OrgTakeRelationVo> getAccountingOrgByTaxOrg(Long taxOrgId, Date startDate, Date endDate) {
        if(isNewOrgrelation()){
            return getAccountingOrgByTaxOrgNew(taxOrgId,startDate,endDate);
        }
        List<OrgTakeRelationVo> list = new ArrayList<>();
        if (null == taxOrgId){
            return list;
        }
        QFilter taxOrgIdQFilter = new QFilter("taxorg","=",taxOrgId);
        if (QueryServiceHelper.exists(TCTB_ORG_TAKEDATA, new QFilter[]{taxOrgIdQFilter})) {
            // All rows for the tax org are loaded with no date filter; the dates are clipped per
            // row below.
            DynamicObject[] orgTake = BusinessDataServiceHelper.load(TCTB_ORG_TAKEDATA, "taxorg,accountorg,startdate,enddate", new QFilter[]{taxOrgIdQFilter});
            for (DynamicObject object : orgTake){
                Long taxOrg = object.getDynamicObject("taxorg").getLong("id");
                Long accountOrg = object.getDynamicObject("accountorg").getLong("id");
                Date accountStartDate = object.getDate("startdate");
                Date accountEndDate = object.getDate("enddate");
                // The requested period and the row's validity go to DateUtils.getIntersectionDate;
                // a null result skips the row, otherwise its two dates become the vo's range.
                Date[] date = DateUtils.getIntersectionDate(startDate, endDate, accountStartDate, accountEndDate);
                if( null != date){
                    OrgTakeRelationVo vo = new OrgTakeRelationVo(taxOrg,accountOrg,date[0],date[1]);
                    list.add(vo);
                }
            }
        }else {
            // With no rows, the tax org is its own accounting org for the whole requested period.
            OrgTakeRelationVo vo = new OrgTakeRelationVo(taxOrgId, taxOrgId, startDate, endDate);
            list.add(vo);
        }
        return list;
    }

    /**
     * 基础资料修改，获取计税主体对应的会计主体
     * @param taxOrgId 计税主体
     * @return 会计主体
     */
    public static List<OrgTakeRelationVo> getAccountingOrgByTaxOrgNew(Long taxOrgId, Date startDate, Date endDate) {
        List<OrgTakeRelationVo> list = new ArrayList<>();
        if (null == taxOrgId){
            return list;
        }
        List<Long> ids = OrgUnitServiceHelper.getFromOrgs("40", taxOrgId, "10");
        // Each linked accounting org gets the full requested period; this path does no clipping.
        if( null != ids && ids.size() > 0 ){
            ids.stream().forEach(accountOrg -> {
                list.add(new OrgTakeRelationVo(taxOrgId, accountOrg, startDate, endDate));
            });
        }else {
            OrgTakeRelationVo vo = new OrgTakeRelationVo(taxOrgId, taxOrgId, startDate, endDate);
            list.add(vo);
        }
        return list;
    }

    /**
     * Batch form of getAccountingOrgByTaxOrg: each input vo carries a tax org and its own period,
     * and the output holds one vo per matching relation row or the input vo itself.
     */
    public static List<OrgTakeRelationVo> getAccountingOrgByTaxOrgBatch(List<OrgTakeRelationVo> relationVos) {
        if(isNewOrgrelation()){
            return getAccountingOrgByTaxOrgBatchNew(relationVos);
        }
        List<OrgTakeRelationVo> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(relationVos)){
            return list;
        }
        List<Long> taxOrgList = relationVos.stream().map(o -> o.getTaxOrgId()).collect(Collectors.toList());
        // Collectors.toMap throws IllegalStateException when two vos share a tax org id, so each
        // tax org may appear only once in the input.
        Map<Long, OrgTakeRelationVo> map = relationVos.stream().collect(Collectors.toMap(o -> o.getTaxOrgId(), b -> b));
        QFilter taxOrgIdQFilter = new QFilter("taxorg","in",taxOrgList);
        if (QueryServiceHelper.exists(TCTB_ORG_TAKEDATA, new QFilter[]{taxOrgIdQFilter})) {
            DynamicObject[] orgTake = BusinessDataServiceHelper.load(TCTB_ORG_TAKEDATA, "taxorg,accountorg,startdate,enddate", new QFilter[]{taxOrgIdQFilter});
            for (DynamicObject object : orgTake){
                Long taxOrg = object.getDynamicObject("taxorg").getLong("id");
                Long accountOrg = object.getDynamicObject("accountorg").getLong("id");
                Date accountStartDate = object.getDate("startdate");
                Date accountEndDate = object.getDate("enddate");
                // Each row is matched to its request vo by tax org, and that vo's period is
                // clipped against the row's validity.
                OrgTakeRelationVo currentVo = map.get(taxOrg);
                if( null != currentVo){
                    Date[] date = DateUtils.getIntersectionDate(currentVo.getStartDate(),
                            currentVo.getEndDate(), accountStartDate, accountEndDate);
                    if (null != date) {
                        OrgTakeRelationVo vo = new OrgTakeRelationVo(taxOrg, accountOrg, date[0], date[1]);
                        list.add(vo);
                    }
                }
            }
            //不存在挂接关系的纳税人直接用原有的日期
            List<Long> existOrg = Arrays.stream(orgTake).map(o -> o.getDynamicObject("taxorg").getLong("id")).distinct().collect(Collectors.toList());
            // The input vo objects are reused here, not rebuilt. A tax org whose rows all miss its
            // period contributes nothing.
            List<OrgTakeRelationVo> noExistList = relationVos.stream().filter(o -> !existOrg.contains(o.getTaxOrgId())).collect(Collectors.toList());
            list.addAll(noExistList);
        }else{
            list.addAll(relationVos);
        }
        return list;
    }

    /**
     * View-based batch form: each input tax org expands to one vo per linked accounting org, all
     * carrying that tax org's requested dates.
     */
    public static List<OrgTakeRelationVo> getAccountingOrgByTaxOrgBatchNew(List<OrgTakeRelationVo> relationVos) {
        List<OrgTakeRelationVo> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(relationVos)){
            return list;
        }

        // The same duplicate rule applies: a repeated tax org id makes toMap throw.
        Map<Long, OrgTakeRelationVo> sourceMap = relationVos.stream().collect(Collectors.toMap(o -> o.getTaxOrgId(), b -> b));
        Map<Long, List<Long>> map = new HashMap<>();
        // One getFromOrgs call per input vo, so the cost grows with the input size.
        relationVos.stream().forEach(vo -> map.put(vo.getTaxOrgId(), OrgUnitServiceHelper.getFromOrgs("40", vo.getTaxOrgId(), "10")));

        if(!map.isEmpty()){
            // Output order follows HashMap iteration, not input order.
            for (Map.Entry<Long, List<Long>> entry : map.entrySet()) {
                Long taxOrgId = entry.getKey();
                List<Long> accountOrgIdList = entry.getValue();
                if(null != accountOrgIdList && !accountOrgIdList.isEmpty()){
                    accountOrgIdList.stream().forEach(id -> list.add(new OrgTakeRelationVo(taxOrgId, id
                            , sourceMap.get(taxOrgId).getStartDate()
                            , sourceMap.get(taxOrgId).getEndDate())));
                } else {
                    //不存在挂接关系的纳税人直接用原有的日期
                    list.add(sourceMap.get(taxOrgId));
                }
            }
        }else {
            list.addAll(relationVos);
        }
        return list;
    }


    /**
     * Has no isNewOrgrelation switch, so it always reads the view and tctb_org_takedata; it
     * returns null rather than an empty list for empty input.
     */
    public static List<Long> getTaxOrgByAccountingOrg(List<Long> accountingOrgList, Date date) {
        if (ObjectUtils.isEmpty(accountingOrgList)){
            return null;
        }
        // The HashSet merges the view result with the relation rows, so duplicates collapse and
        // the returned order is not the input order.
        Set<Long> set = new HashSet<>();

        // Uses getLocalDefaultViewId, while the single-id overload uses
        // getDefaultViewSchemaInfoId, and takes the id field of each record returned.
        Map<String, DynamicObject>  allOrgByView =  OrgUtils.getAllOrgByView(OrgUtils.getLocalDefaultViewId(),
                new QFilter("org.id", "in" ,accountingOrgList));
        if(allOrgByView.size()>0) {
            set= allOrgByView.values().stream().map(a->a.getLong("id")).collect(Collectors.toSet());
        }

        QFilter accountOrgIdQFilter = new QFilter("accountorg","in",accountingOrgList);

        // The same validity rule as the single-id overload: started on or before the date and
        // either no end or ending on or after it.
        QFilter startDateQFilter = new QFilter("startdate","<=",date)
                .and(QFilter.isNull("enddate").or("enddate",">=",date));

        if (QueryServiceHelper.exists(TCTB_ORG_TAKEDATA, new QFilter[]{accountOrgIdQFilter})) {
            DynamicObject[] taxOrg = BusinessDataServiceHelper.load(TCTB_ORG_TAKEDATA, "taxorg,startdate,enddate", new QFilter[]{accountOrgIdQFilter,startDateQFilter});
            set.addAll(Arrays.stream(taxOrg).map(a->a.getLong("taxorg.id")).collect(Collectors.toSet()));

        }
        return new ArrayList<>(set);
    }
  

    private static boolean isNewOrgrelation() {
        // Any row of that relation type switches every lookup that checks this flag to the
        // view-based *New methods; the result is not cached between calls.
        List<Map<String, Object>> list = DBUtils.query(DBRoute.basedata.getRouteKey(), ORGRELATION_SELECTSQL);
        return !CollectionUtils.isEmpty(list);
    }
}
