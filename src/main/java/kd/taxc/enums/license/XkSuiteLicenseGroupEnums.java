/*
 * Defines five suite license groups, each holding a number string identical to its constant name,
 * plus shared keys for license counts such as free, authorized, unauthorized and purchased totals.
 */
package kd.taxc.enums.license;

public enum XkSuiteLicenseGroupEnums {
	
	TAXB("TAXB"),
	
	GlobalSuite("GlobalSuite"),
	
	TCS_KIT("TCS_KIT"),
	
	TCS_ULTRA("TCS_ULTRA"),
	
	GlobalSuite_KIT("GlobalSuite_KIT");

	/**
	 * This static int is separate from each constant's number string and is not read anywhere in
	 * this enum.
	 */
	public static final int FREE_GLOBALSUITELICENSE = 1;
	

    private final String number;

    XkSuiteLicenseGroupEnums(String number) {
        this.number = number;
    }

    /**
     * Returns the string given at declaration, e.g. TCS_KIT yields "TCS_KIT".
     */
    public String getNumber() {
        return this.number;
    }


    /**
     * 未过期免费授权数量
     */
    public static final String FIELD_FREE = "free";
    /**
     * 当前组织授权数量
     */
    public static final String FIELD_AUTHORIZED_FREE = "authorized_free";
    public static final String FIELD_UNAUTHORIZED_FREE = "unauthorized_free";
    /**
     * 额外购买数量
     */
    public static final String FIELD_TOTAL_PURCHASED = "total_purchased";
    /**
     * 当前组织授权数量
     */
    public static final String FIELD_AUTHORIZED_PURCHASED = "authorized_purchased";
    public static final String FIELD_UNAUTHORIZED_PURCHASED = "unauthorized_purchased";
    public static final String FIELD_UNAUTHORIZED_TOTAL = "unauthorized_total";

    public static final String FIELD_TAXSYSTEMLIMIT = "taxSystemLimit";
    
    public static final String FIELD_GLOBALSUITENUMBER = "globalSuiteNumber";
    
   
}
