package com.elvovel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.calvanor.BasicLogSDK;
import com.calvanor.BasicPaySDK;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * QuickSDK payment bridge. setRole and setBill fill the single _role and _bill fields, and payBill
 * sends whatever they hold at that moment. They must therefore run before payBill.
 */
public final class PaySDK extends BasicPaySDK
{
    /**
     * Reused across calls, so a field not reset by the latest setRole keeps its earlier value.
     */
    private GameRoleInfo _role=new GameRoleInfo();
    private OrderInfo _bill=new OrderInfo();
    
    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState)
    {
        // Results go to the Lua global SDKdidPey. Success sends the order ID quoted as a string,
        // failure sends 1 and cancel sends 2, so Lua can tell them apart by type.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier()
        {
            @Override
            public void onSuccess(String cpOrderId, String orderId, String extrasParams)
            {
                Log.e("QuickPay", "pay ok:" + orderId);
                // With order ID 42 the Lua argument is '42'.
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidPey", "'"+orderId+"'");
            }
            
            @Override
            public void onCancel(String cpOrderId)
            {
                Log.e("QuickPay", "pay cancel:" + cpOrderId);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidPey", "2");
            }
            
            @Override
            public void onFailed(String cpOrderId, String orderId, String errMsg)
            {
                Log.e("QuickPay", "pay fail:" + orderId);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKdidPey", "1");
            }
        });
    }
    
    /**
     * Every numeric argument becomes a string through "" + value. For example, vipLevel 3 becomes
     * "3". roleCTime is cut to whole seconds first, so 1765876543.0 becomes "1765876543".
     */
    @Override
    public void setRole(int serverID, String serverName, String roleID, String roleName, int roleLevel, int vipLevel, long coins, double roleCTime, int roleGender, String roleProfession)
    {
        // 1、开发者自己的区服ID，非负数
        _role.setServerID("" + serverID);
        // 2、开发者自己的区服名称，不可为空
        _role.setServerName(serverName);
        // 3、玩家的角色名称，不可为空
        _role.setGameRoleName(roleName);
        // 4、开发者自己的玩家ID,非负数
        _role.setGameRoleID(roleID);
        // 5、开发者自己的玩家等级，非负数
        _role.setGameUserLevel("" + roleLevel);
        // 6、每个角色所属VIP等级为非负数
        _role.setVipLevel("" + vipLevel);
        // 7、玩家当前角色余额，非负数
        _role.setGameBalance("" + coins);
        // 8、用户所属帮派，请用非空字符串，默认无帮派，可传’无’
        _role.setPartyName("无");
        // 9、角色创建时间(时间戳)，非负数, 不可为空
        _role.setRoleCreateTime("" + (long)roleCTime);
        // 10、用户所属帮派ID， 非负数，默认无帮派，可传’0’
        _role.setPartyId("0");
        // 11、玩家角色性别，非负数，默认无性别，可传’０’
        _role.setGameRoleGender("" + roleGender);
        // 12、玩家角色战力，非负数，默认0
        _role.setGameRolePower("0");
        // 13、用户帮派职位ID， 非负数，默认无帮派，可传’0’
        _role.setPartyRoleId("0");
        // 14、用户帮派职位名称，请用非空字符串，默认无帮派，可传’无’
        _role.setPartyRoleName("无");
        // 15、用户职业ID
        _role.setProfessionId("0");
        // 16、用户职业
        _role.setProfession("无");
        // 17、该玩家好友关系列表，请用非空字符串，无玩家好友关系可传”无”
        _role.setFriendlist("无");
    }
    
    /**
     * None of the extended arguments is read. The role create time comes from roleCTime as in the
     * short form, and every guild and profession field is sent as a fixed value.
     */
    @Override
    public void setRole(int serverID, String serverName, String roleID, String roleName, int roleLevel, int vipLevel, long coins, double roleCTime, int roleGender, String roleProfession,
                        long power, int guildID, long guildPosID, String guildPos, long professionID, int professionStep, long moneyTotal, int friendsCount)
    {
        // 1、开发者自己的区服ID，非负数
        _role.setServerID("" + serverID);
        // 2、开发者自己的区服名称，不可为空
        _role.setServerName(serverName);
        // 3、玩家的角色名称，不可为空
        _role.setGameRoleName(roleName);
        // 4、开发者自己的玩家ID,非负数
        _role.setGameRoleID(roleID);
        // 5、开发者自己的玩家等级，非负数
        _role.setGameUserLevel("" + roleLevel);
        // 6、每个角色所属VIP等级为非负数
        _role.setVipLevel("" + vipLevel);
        // 7、玩家当前角色余额，非负数
        _role.setGameBalance("" + coins);
        // 8、用户所属帮派，请用非空字符串，默认无帮派，可传’无’
        _role.setPartyName("无");
        // 9、角色创建时间(时间戳)，非负数, 不可为空
        _role.setRoleCreateTime("" + (long)roleCTime);
        // 10、用户所属帮派ID， 非负数，默认无帮派，可传’0’
        _role.setPartyId("0");
        // 11、玩家角色性别，非负数，默认无性别，可传’０’
        _role.setGameRoleGender("" + roleGender);
        // 12、玩家角色战力，非负数，默认0
        _role.setGameRolePower("0");
        // 13、用户帮派职位ID， 非负数，默认无帮派，可传’0’
        _role.setPartyRoleId("0");
        // 14、用户帮派职位名称，请用非空字符串，默认无帮派，可传’无’
        _role.setPartyRoleName("无");
        // 15、用户职业ID
        _role.setProfessionId("0");
        // 16、用户职业
        _role.setProfession("无");
        // 17、该玩家好友关系列表，请用非空字符串，无玩家好友关系可传”无”
        _role.setFriendlist("无");
    }
    
    @Override
    public void submitRole(Activity activity, int type, BasicLogSDK logsdk)
    {
        // 0 marks a new role and sends true. Values 1 to 3 send false, and any other value sends
        // nothing.
        switch(type)
        {
            case 0:// create
                User.getInstance().setGameRoleInfo(activity, _role, true);// 是否是新创建的角色，新创建为true，升级为false
                break;
            case 1:// enter
            case 2:// level
            case 3:// never
                User.getInstance().setGameRoleInfo(activity, _role, false);// 是否是新创建的角色，新创建为true，升级为false
                break;
        }
    }
    
    @Override
    public void setBill(String itemNumber, String itemName, int itemCount, String priceExt, String currencyAmount, String cpOrderID, String callbackInfo, String extraInfo, String payMode)
    {
        _bill.setCpOrderID(cpOrderID);// 订单的交易单号
        _bill.setGoodsName(itemName);// 商品名称
        // A name ending in 卡 always orders a count of 1, whatever itemCount is.
        if(itemName.endsWith("卡"))
            _bill.setCount(1);//以“卡”结尾的商品只购买一个
        else
            _bill.setCount(itemCount);
        // A non-numeric currencyAmount throws NumberFormatException here. For example, "6.00"
        // gives 6.0, which divided by the count is the unit price below.
        _bill.setAmount(Double.parseDouble(currencyAmount));// 单位元，可为小数 例如0.01
        _bill.setGoodsDesc(itemName+"_"+priceExt);// 商品描述，不可为空
        _bill.setGoodsID(itemNumber);// 商品ID
        _bill.setPrice(Double.parseDouble(currencyAmount) / _bill.getCount());// 单位元，可为小数 例如0.01
    
        // payMode is passed through as the callback URL.
        _bill.setCallbackUrl(payMode);//服务器接口地址，不为空的时候为准
    }
    
    @Override
    public void payBill(Activity activity, BasicLogSDK logsdk)
    {
        // The channel is read at pay time, so it reflects the latest BasicLogSDK.initSDK call.
        _bill.setExtrasParams(logsdk.getChannel());//渠道
        Payment.getInstance().pay(activity, _bill, _role);
    }
}
