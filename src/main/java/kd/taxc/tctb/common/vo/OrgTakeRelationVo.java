/*
 * Immutable pair of a tax org id and an account org id linked over a date range. The constructor
 * sets all four fields, which are final, and there are no setters.
 */
package kd.taxc.tctb.common.vo;

import java.util.Date;

/**
 * 计税主体与会计主体在一段期间内的挂接关系
 */
public class OrgTakeRelationVo {

    private final Long taxOrgId;
    private final Long accountOrgId;
    private final Date startDate;
    private final Date endDate;

    public OrgTakeRelationVo(Long taxOrgId, Long accountOrgId, Date startDate, Date endDate) {
        this.taxOrgId = taxOrgId;
        this.accountOrgId = accountOrgId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Long getTaxOrgId() {
        return taxOrgId;
    }

    public Long getAccountOrgId() {
        return accountOrgId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
