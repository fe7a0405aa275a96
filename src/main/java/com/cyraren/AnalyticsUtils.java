/*
 * Static wrappers over the AnalyticsManager singleton: each method passes its arguments straight
 * to one AnalyticsManager call, and no state is kept here. The event calls (logEventValue,
 * logEventWithParams, logEventWithLabel, logEventName, setFirstLaunchEvent2) also fetch the
 * display context from AdHost.getInstance4() on every call. AdHost must therefore be ready before
 * those calls run. The other methods need only AnalyticsManager.
 */
package com.cyraren;

import com.h.analytics.AnalyticsManager;

import ads.host.plugin.AdHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class AnalyticsUtils {
	
	/**
	 * The map and counter pass through unchanged, and the context is looked up anew on each call
	 * rather than cached.
	 */
	public static void logEventValue(String label,HashMap<String,String> map,int counter){
		AnalyticsManager.getInstance().eventValue(AdHost.getInstance4().getDisplayContext(), label, map, counter);
	}
	/**
	 * The item-detail overload of AnalyticsManager.pay; logPay reaches the cash-and-coin overload,
	 * and the argument types pick which one runs.
	 */
	public static void logPayWithItem(double amount,String itemName,int itemCount,double unitPrice,int paymentChannel){
		AnalyticsManager.getInstance().pay(amount, itemName, itemCount, unitPrice, paymentChannel);
	}
	public static void logEventWithParams(String eventName,HashMap<String,String> map){
		AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(), eventName, map);
	}
	/**
	 * Start and end are forwarded separately, so callers must pair onPageStart2 and onPageEnd2
	 * with the same pageName.
	 */
	public static void onPageEnd2(String pageName){
		AnalyticsManager.getInstance().onPageEnd(pageName);
	}
	public static void logBonus(double coins,int source){
		AnalyticsManager.getInstance().bonus(coins, source);
	}
	public static void logItemUse(String item,int number,double priceInCoin){
		AnalyticsManager.getInstance().use(item, number, priceInCoin);
	}
	public static void logPay(double cash,double coin,int source){
		AnalyticsManager.getInstance().pay(cash, coin, source);
	}
	public static void logFinishLevel(String level,String duration){
		AnalyticsManager.getInstance().finishLevel(level, duration);
	}
	public static void logEventWithLabel(String eventName,String eventLabel){
		AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(), eventName, eventLabel);
	}
	public static void logFailLevel(String level,String duration){
		AnalyticsManager.getInstance().failLevel(level, duration);
	}
	public static void logEventName(String eventName){
		AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(), eventName);
	}
	public static void setPlayerLevel2(int level){
		AnalyticsManager.getInstance().setPlayerLevel(level);
	}
	public static void onPageStart2(String pageName){
		AnalyticsManager.getInstance().onPageStart(pageName);
	}
	public static void logStartLevel(String level){
		AnalyticsManager.getInstance().startLevel(level);
	}
	public static void logProfileSignInWithParam(String provider,String id){
		AnalyticsManager.getInstance().profileSignIn(provider, id);
	}
	/**
	 * Only the keys of map are sent, copied into a new ArrayList in HashMap iteration order, and
	 * the values are dropped. For example, {a=1, b=2} sends [a, b] in whatever order the map
	 * yields them. A null map throws NullPointerException at keySet().
	 */
	public static void setFirstLaunchEvent2(HashMap<String,String> map){
		Set<String> keys =  map.keySet();
		ArrayList<String> lst = new ArrayList<String>();
		lst.addAll(keys);
		AnalyticsManager.getInstance().setFirstLaunchEvent(AdHost.getInstance4().getDisplayContext(), lst);
	}
	public static void logBuy(String item,int itemNumber,double priceInCoin){
		AnalyticsManager.getInstance().buy(item, itemNumber, priceInCoin);
	}
	public static void profileSignOff2(){
		AnalyticsManager.getInstance().profileSignOff();
	}
	/**
	 * Sends only an id; logProfileSignInWithParam also sends a provider, so the two reach
	 * different profileSignIn overloads.
	 */
	public static void profileSignIn2(String id){
		AnalyticsManager.getInstance().profileSignIn(id);
	}
	public static void logBonusItem(String eventId,int itemNumber,double priceInCoin,int source){
		AnalyticsManager.getInstance().bonus(eventId, itemNumber, priceInCoin, source);
	}
}
