/*
 * Base form plugin for composing an organization grouping as a tree. The left tree lists
 * organizations with status 1, and the right tree starts from a root with id "-1" plus the nodes
 * passed in the listNode custom parameter. Go copies the selected left nodes under the single
 * checked right node after permission, status and subclass checks. Back deletes the selected right
 * nodes, and submit requires every right-tree organization to have a tctb_tax_main record and then
 * passes the subclass's validate() before closing. Every non-root node carries a data map with
 * orgcode and orgname, which the checks read back.
 */
package kd.taxc.common.plugin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.Control;
import kd.bos.form.control.TreeView;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.bdtaxr.common.enums.TaxationsysMappingEnum;
import kd.taxc.bdtaxr.common.helper.bastax.taxcorg.TaxcOrgDataServiceHelper;
import kd.taxc.common.util.EmptyCheckUtils;
import kd.taxc.common.util.PermissionUtils;
import kd.taxc.common.util.TreeUtils;

/**
 * Subclasses must implement validate() and may override goClickValidatorResult to veto individual
 * nodes during the move.
 */
public abstract class AbstractOrgGroupSelectPlugin extends AbstractTreePlugin {

    private static final String BTN_GO = "btngo";
    private static final String BTN_BACK = "btnback";
    private static final String TREE_LEFT = "tree_left";
    private static final String TREE_RIGHT = "tree_right";

    /**
     * The right tree needs click, check and drag listeners: goClick relies on its checked node as
     * the target parent, and backClick relies on its selected nodes.
     */
    @Override
    public void initialize() {
        TreeView rightTreeView = getView().getControl(TREE_RIGHT);
        rightTreeView.addTreeNodeClickListener(this);
        rightTreeView.addTreeNodeCheckListener(this);
        addTreeNodeDragListener(TREE_RIGHT);
    }

    @Override
    public void registerListener(EventObject e) {
        super.addEnterListener(TREE_LEFT, TREE_RIGHT);
        this.addClickListeners(new String[]{BTN_GO, BTN_BACK, "submit"});
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        loadLeftTree();
        // The right root's caption is the same localized text that removeOrg uses when it
        // recreates the root.
        loadRightTree(ResManager.loadKDString("汇总组织", "AbstractOrgGroupSelectPlugin_0", "taxc-tctb-common"));
    }


    @Override
    public void click(EventObject evt) {
        Control control = (Control) evt.getSource();
        String key = control.getKey();

        if (BTN_GO.equals(key)) {
            goClick();
        } else if (BTN_BACK.equals(key)) {
            removeOrg();
        }

        // Keys prefixed searchbefore_ or searchnext_ are forwarded to the base class's click; go,
        // back and submit are handled here only.
        if (key.startsWith("searchbefore_") || key.startsWith("searchnext_")) {
            super.click(evt);
        }

        // Order matters: the tax-main check runs first, then the subclass validate(), and the view
        // closes only when both return true.
        if ("submit".equals(key)) {
            //校验组织是否已配置为组织信息,成功则进行其他校验，不成功就终止操作
            if (!checkOrgConf()) {
                return;
            }
            if (!validate()) {
                return;
            }
            getView().close();
        }
    }

    /**
     * 获取汇总组织树上的所有
     */
    public List<String> getTreeOrg(TreeNode treeNode) {
        // Collects the orgcode of every node below treeNode depth-first, excluding treeNode
        // itself. Example: root, then A, then its child B gives [A's code, B's code].
        List<String> idlist = new ArrayList<>();
        if (treeNode != null) {
            if (!CollectionUtils.isEmpty(treeNode.getChildren())) {
                for (TreeNode node : treeNode.getChildren()) {
                    idlist.addAll(childList(node));
                }
            }
        }
        return idlist;
    }

    /**
     * 获取汇总组织树上的所有
     */
    public Map<String, String> getTreeOrgMap(TreeNode treeNode) {
        Map<String, String> map = new HashMap<>();
        if (treeNode != null) {
            map = getChildMap(map, treeNode);
        }
        return map;
    }

    /**
     * Walks the tree recursively, filling the single shared map with orgcode to orgname; the same
     * map instance is passed down and returned, so each level adds to one result.
     */
    private Map<String, String> getChildMap(Map<String, String> map, TreeNode treeNode) {
        if (treeNode != null) {
            Map<String, String> treeMap = (Map<String, String>) treeNode.getData();
            // A node without data, such as the root, adds no entry, but its children are visited.
            if (treeMap != null) {
                map.put(treeMap.get("orgcode"), treeMap.get("orgname"));
            }
            if (!CollectionUtils.isEmpty(treeNode.getChildren())) {
                for (TreeNode node : treeNode.getChildren()) {
                    map.putAll(getChildMap(map, node));
                }
            }
        }
        return map;
    }


    private List<String> childList(TreeNode treeNode) {
        List<String> idlist = new ArrayList<>();
        if (treeNode != null) {
            // Every non-root node must carry a data map, since its orgcode is read without a null
            // check.
            idlist.add((String) ((Map) treeNode.getData()).get("orgcode"));
            if (!CollectionUtils.isEmpty(treeNode.getChildren())) {
                for (TreeNode node : treeNode.getChildren()) {
                    idlist.addAll(childList(node));
                }
            }
        }
        return idlist;
    }

    /**
     * @return 配置过为true，未配置为false
     */
    public boolean checkOrgConf() {
        TreeNode root = getRoot(TREE_RIGHT);
        List<String> orgs = getTreeOrg(root);
        // Blank codes are dropped before they are used as query values.
        orgs = orgs.stream().filter(x -> StringUtils.isNotBlank(x)).collect(Collectors.toList());
        Map<String, String> map = getTreeOrgMap(root);
        //查询税务主体信息
        DynamicObject[] orgArr = BusinessDataServiceHelper.load("tctb_tax_main", "orgid.number", new QFilter[]{new QFilter("orgid.number", "in", orgs)});
        List<String> existNumberList = new ArrayList<>(16);
        for (int i = 0; i < orgArr.length; i++) {
            existNumberList.add(orgArr[i].getString("orgid.number"));
        }
        List<String> noExistList = new ArrayList<>();
        for (String number : orgs) {
            // Each missing code is reported by its orgname from the map, and the names are joined
            // with '、' in the tip.
            if (!existNumberList.contains(number)) {
                noExistList.add(map.get(number));
            }
        }
        if (noExistList.size() > 0) {
            getView().showTipNotification(StringUtils.join(noExistList.toArray(), '、').concat(ResManager.loadKDString("请先在“基础设置>税务组织管理>纳税主体信息”中完善税务信息。", "AbstractOrgGroupSelectPlugin_1", "taxc-tctb-common")));
            return false;
        }
        return true;
    }

    public abstract boolean validate();

    /**
     * 移动-删除组织
     */
    public void removeOrg() {
        // Passes the same root caption used at load time, so a rebuilt root looks identical.
        backClick(ResManager.loadKDString("汇总组织", "AbstractOrgGroupSelectPlugin_0", "taxc-tctb-common"));
    }

    /**
     * 移动组织到右树
     */
    public void goClick() {
        TreeView leftTreeView = getView().getControl(TREE_LEFT);
        List<String> selectIds = leftTreeView.getTreeState().getSelectedNodeId();
        if (selectIds.isEmpty()) {
            getView().showTipNotification(ResManager.loadKDString("请选择左树节点。", "AbstractOrgGroupSelectPlugin_2", "taxc-tctb-common"));
            return;
        }
        // Left node ids are organization ids and must be numeric; they are parsed to Long and
        // de-duplicated before the query.
        List<Long> orgIds = selectIds.stream().map(v -> Long.parseLong(v)).distinct().collect(Collectors.toList());
        TaxResult<List<DynamicObject>> result = TaxcOrgDataServiceHelper.queryTaxcOrgByOrgIdsAndTaxationsysId(orgIds, TaxationsysMappingEnum.CHN.getId(), true);
        Map<Long, DynamicObject> orgMap = new HashMap<>(10);
        if (result != null && result.isSuccess()) {
            DynamicObjectCollection entries = null;
            for (DynamicObject org : result.getData()) {
                entries = org.getDynamicObjectCollection("entryentity");
                // 过滤出中国征管分录
                for (DynamicObject entry : entries) {
                    // Only the entry for the CHN taxation system is kept per organization.
                    // Organizations without such an entry are absent from orgMap, so the disabled
                    // check below does not apply to them.
                    if (entry.getLong("entry_taxationsys.id") == TaxationsysMappingEnum.CHN.getId()) {
                        orgMap.put(org.getLong("org.id"), entry);
                    }
                }
            }
        }
        TreeView rightTreeView = getView().getControl(TREE_RIGHT);
        List<String> currIds = rightTreeView.getTreeState().getCheckedNodeIds();
        // Exactly one checked right node is required as the parent; none, or more than one, stops
        // the whole move before any node is added.
        if (currIds.size() > 1) {
            getView().showTipNotification(ResManager.loadKDString("右树最多选择一个组织作为上级，请修改。", "AbstractOrgGroupSelectPlugin_3", "taxc-tctb-common"));
            return;
        }
        if (EmptyCheckUtils.isEmpty(currIds)) {
            getView().showTipNotification(ResManager.loadKDString("请在右侧选择一个组织作为上级。", "AbstractOrgGroupSelectPlugin_4", "taxc-tctb-common"));
            return;
        }
        String currId = currIds.get(0);
        TreeNode currNode = getNode(TREE_RIGHT, currId);
        Map<String, String> validatorResult = goClickValidatorResult(selectIds);
        // Unless the user has permission for all organizations, each selected id must be in the
        // permitted set for form tctb_org_group_latest.
        HasPermOrgResult hasPermOrgResult = PermissionUtils.getAllPermOrgs(getView(), "tctb_org_group_latest", "47150e89000000ac");
        DynamicObject orgEntry = null;
        for (String nodeId : selectIds) {
            TreeNode treeNode = getNode(TREE_LEFT, nodeId);
            if (!hasPermOrgResult.hasAllOrgPerm() && !hasPermOrgResult.getHasPermOrgs().contains(Long.parseLong(nodeId))) {
                getView().showErrorNotification(String.format(ResManager.loadKDString("当前用户无组织“%s”的操作权限。", "AbstractOrgGroupSelectPlugin_5", "taxc-tctb-common"), treeNode.getText()));
                continue;
            }
            orgEntry = orgMap.get(Long.parseLong(nodeId));
            // An entry_status of "0" is reported as disabled, and that node is skipped.
            if (orgEntry != null && "0".equals(orgEntry.getString("entry_status"))) {
                getView().showErrorNotification(String.format(ResManager.loadKDString("组织编码:%1$s组织名称:%2$s已禁用，如需设为汇总组织，请先在税务组织中启用。", "AbstractOrgGroupSelectPlugin_6", "taxc-tctb-common"), ((Map) treeNode.getData()).get("orgcode"), treeNode.getText()));
                continue;
            }
            // Each selected node is handled independently, so a rejected node is only reported and
            // the remaining nodes can still be moved.
            if (validatorResult != null && validatorResult.containsKey(nodeId)) {
                getView().showErrorNotification(validatorResult.get(nodeId));
            } else {
                // A new node copies the left node's id, text and data under the checked parent,
                // and is added both to the cached tree model (currNode) and to the view (addNode).
                TreeNode node = new TreeNode();
                node.setId(treeNode.getId());
                node.setText(treeNode.getText());
                node.setParentid(currNode.getId());
                node.setData(treeNode.getData());
                currNode.addChild(node);
                addNode(TREE_RIGHT, currId, node);
            }
        }
        //展开节点
        expand(TREE_RIGHT, currId);
    }

    /**
     * 子类实现，返回id为key，错误信息为value的map
     *
     * @param selectIds -
     * @return -
     */
    protected Map<String, String> goClickValidatorResult(List<String> selectIds) {
        // The default of null adds no per-node checks.
        return null;
    }

    /**
     * 移动删除节点
     */
    public void backClick(String rootName) {
        TreeView rightTreeView = getView().getControl(TREE_RIGHT);
        List<String> selectIds = rightTreeView.getTreeState().getSelectedNodeId();
        rightTreeView.deleteNodes(selectIds);
        // Selecting the root id "-1" clears the entire right tree and recreates an empty root
        // captioned rootName.
        if (selectIds.contains("-1")) {
            TreeNode root = new TreeNode();
            root.setId("-1");
            root.setText(rootName);
            root.setParentid("");
            rightTreeView.deleteAllNodes();
            rightTreeView.addNode(root);
            setRoot(TREE_RIGHT, root);
        } else {
            // Otherwise each selected id is removed from the cached root model and from the view,
            // and the updated model is stored back.
            TreeNode root = getRoot(TREE_RIGHT);
            for (String id : selectIds) {
                root.deleteChildNode(id);
            }
            rightTreeView.deleteNodes(selectIds);
            setRoot(TREE_RIGHT, root);
        }
        // Clicks the root afterwards so the right tree ends with the root selected.
        rightTreeView.treeNodeClick("", "-1");
    }

    /**
     * 加载左树节点 默认数据状态：有效
     */
    public void loadLeftTree() {
        // Only organizations with status 1 are queried; each row becomes a node with its id,
        // parentid and name, and its number becomes orgcode.
        DynamicObjectCollection dcs = TreeUtils.queryOrgListByCondition(TreeUtils.convertParam("status", "1"));
        if (dcs == null || dcs.isEmpty()) {
            return;
        }
        List<TreeNode> nodeList = new ArrayList<>();
        for (DynamicObject obj : dcs) {
            TreeNode leftNode = new TreeNode();
            String id = obj.getString("id");
            String name = obj.getString("name");
            String parentid = obj.getString("parentid");
            leftNode.setParentid(parentid);
            leftNode.setId(id);
            leftNode.setText(name);

            Map<String, String> data = new HashMap<>();
            data.put("orgname", name);
            data.put("orgcode", obj.getString("number"));
            leftNode.setData(data);

            nodeList.add(leftNode);
        }
        bind(TREE_LEFT, nodeList);
        // All nodes are expanded after binding so nested organizations are visible at once.
        TreeUtils.expandAll(getView().getControl(TREE_LEFT), getRoot(TREE_LEFT));
    }

    /**
     * 加载右树节点
     *
     * @param name 右树节点名称
     */
    public void loadRightTree(String name) {
        Map<String, Object> customParams = getView().getFormShowParameter().getCustomParams();
        // The opener must pass listNode as a JSONArray of objects with orgid, orgname, parentid
        // and orgcode.
        JSONArray jsonArray = (JSONArray) customParams.get("listNode");
        List<TreeNode> listNode = new ArrayList<>(jsonArray.size());
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            TreeNode node = new TreeNode();
            node.setId(jsonObj.getString("orgid"));
            node.setText(jsonObj.getString("orgname"));
            node.setParentid(jsonObj.getString("parentid"));
            Map<String, String> data = new HashMap<>();
            data.put("orgname", jsonObj.getString("orgname"));
            data.put("orgcode", jsonObj.getString("orgcode"));
            node.setData(data);
            listNode.add(node);
        }
        // The root uses id "-1" and an empty parent, which is the id backClick checks for and
        // clicks.
        TreeNode rootRight = new TreeNode();
        rootRight.setId("-1");
        rootRight.setText(name);
        rootRight.setParentid("");

        List<TreeNode> nodeList = new ArrayList<>();
        nodeList.add(rootRight);
        nodeList.addAll(listNode);
        rootRight.setIsOpened(true);
        bind(TREE_RIGHT, nodeList);
        TreeView treeView = (TreeView) getControl(TREE_RIGHT);
        // The root is focused and clicked so the right tree opens with the root selected.
        treeView.focusNode(rootRight);
        treeView.treeNodeClick(null, rootRight.getId());
    }

}
