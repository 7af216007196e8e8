/*
 * Paged query values kept as strings. This class does not implement Serializable, so Java
 * serialization of a CardPackageRequestCodeDTO that holds a non-null instance throws
 * NotSerializableException.
 */
package com.ky.zhongchengbaojn.entity;

public class CardPackageRequestDTO {
    private String businessType;//	Y	业务类型  车险：8
    private String useState;//	Y	记录状态(1:已购买 2:未购买  不传查询所有数据)

    private String agentNum;//	Y	用户ID
    /**
     * Paging values are strings such as "10" and "2". Whether pages count from 0 or from 1 is not
     * decided here.
     */
    private String pageSize;//		每页多少条数据
    private String pageNum;//		第几页

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getUseState() {
        return useState;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
