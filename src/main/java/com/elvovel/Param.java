/*
 * Holds a code and key pair for starting the Quick SDK, with one static factory for each product
 * variant. Each factory builds a new instance through the private constructor and fills both
 * fields with fixed strings. UserSDK builds its pair from one factory when it is constructed and
 * passes code, then key, to Sdk.init. The fields are package-private and mutable, so code in the
 * same package reads them directly.
 */
package com.elvovel;

final class Param
{
    /**
     * Passed to Sdk.init as the argument right after the activity, before key.
     */
    String code;
    /**
     * Passed to Sdk.init as its last argument, after code.
     */
    String key;
    
    /**
     * Private, so instances come only from the static factories in this class.
     */
    private Param()
    {
    }
    
    static Param createNvshen3011()
    {
        // A fresh Param on every call, so one caller changing a field never affects the pair
        // another caller got.
        final Param param=new Param();
        
        param.code="<NVSHEN3011_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<NVSHEN3011_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createShikongshenyu()
    {
        final Param param=new Param();
        
        param.code="<SHIKONGSHENYU_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<SHIKONGSHENYU_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createMengzhilvren()
    {
        final Param param=new Param();
        
        param.code="<MENGZHILVREN_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<MENGZHILVREN_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createShunYao()
    {
        final Param param=new Param();
        
        param.code="<SHUNYAO_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<SHUNYAO_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createFengbaoSale()
    {
        final Param param=new Param();
        
        param.code="<FENGBAOSALE_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<FENGBAOSALE_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createAiqu()
    {
        final Param param=new Param();
        
        param.code="<AIQU_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<AIQU_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createNvshen()
    {
        final Param param=new Param();
        
        param.code="<NVSHEN_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<NVSHEN_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createNvshen1()
    {
        final Param param=new Param();
        
        param.code="<NVSHEN1_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<NVSHEN1_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createNvshen2()
    {
        final Param param=new Param();
        
        param.code="<NVSHEN2_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<NVSHEN2_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createNvshen3()
    {
        final Param param=new Param();
        
        param.code="<NVSHEN3_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<NVSHEN3_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    static Param createNvshen4()
    {
        final Param param=new Param();
        
        param.code="<NVSHEN4_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<NVSHEN4_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
    
    /**
     * UserSDK's _product field is built from this factory, so these two strings are what Sdk.init
     * receives on the first attempt and on every retry.
     */
    static Param createFengshenxing()
    {
        final Param param=new Param();
        
        param.code="<FENGSHENXING_PRODUCT_CODE>";//<<<---------------填入CODE
        param.key="<FENGSHENXING_PRODUCT_KEY>";//<<<--------------------------填入KEY
        
        return param;
    }
}
