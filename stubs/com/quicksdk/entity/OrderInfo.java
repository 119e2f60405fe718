/*
 * getCount throws NullPointerException if setCount was never called, since a null Integer cannot
 * be unboxed; the String getters return null instead.
 */
package com.quicksdk.entity;

import java.util.LinkedHashMap;

/**
 * Stand-in for QuickSDK's order record. It keeps each value under its field name, and toString
 * lists them for the log.
 */
public class OrderInfo
{
    private final LinkedHashMap<String, Object> values=new LinkedHashMap<>();

    public void setCpOrderID(String v) { values.put("cpOrderID", v); }
    public void setGoodsName(String v) { values.put("goodsName", v); }
    public void setCount(int v) { values.put("count", v); }
    public void setAmount(double v) { values.put("amount", v); }
    public void setGoodsDesc(String v) { values.put("goodsDesc", v); }
    public void setGoodsID(String v) { values.put("goodsID", v); }
    public void setPrice(double v) { values.put("price", v); }
    public void setCallbackUrl(String v) { values.put("callbackUrl", v); }
    public void setExtrasParams(String v) { values.put("extrasParams", v); }

    public String getCpOrderID()
    {
        return (String)values.get("cpOrderID");
    }

    public int getCount()
    {
        return (Integer)values.get("count");
    }

    public String getExtrasParams()
    {
        return (String)values.get("extrasParams");
    }

    @Override
    public String toString()
    {
        return values.toString();
    }
}
