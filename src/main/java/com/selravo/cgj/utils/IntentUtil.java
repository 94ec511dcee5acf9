/*
 * Builds Android Intents with extras and uses them to start activities, start activities for a
 * result, set an activity's result, send broadcasts and open a URI in a viewer. Most launch
 * methods hand their arguments to one of the getIntent overloads, which pack the extras into a
 * Bundle with a type-specific put call. The caller then sets the target class or action and passes
 * the Intent to the Context or Activity. getBundleValue reads a single extra back. Every method is
 * static, and no state is kept between calls.
 */
package com.selravo.cgj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 提供简单的intent跳转机制
 */
public class IntentUtil   {
	
	/**
	 * Uses an implicit ACTION_VIEW intent, so the system picks whichever activity handles the
	 * URI's scheme; if none does, startActivity throws ActivityNotFoundException.
	 */
	public static void openBrower(Context ctx, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		ctx.startActivity(intent);
	}
	public static void redirectActivity(Activity from, Class to) {
		// The two nulls resolve to the String-pair overload, so the intent carries one string
		// extra whose key and value are both null.
		redirectActivity(from, to, null, null);
	}
	
	public static void redirectActivity(Activity from, Class to, HashMap<String,Object> data){
		// A null map gives an intent with no extras.
		Intent inte = getIntent(data);
		inte.setClass(from, to);
		from.startActivity(inte);
	}
	public static void redirectActivity(Context from, Class to, HashMap<String,Object> data){
		Intent inte = getIntent(data);
		inte.setClass(from, to);
		from.startActivity(inte);
	}
	public static void redirectActivityContext(Context from, Class to, HashMap<String,Object> data){
		Intent inte = getIntent(data);
		inte.setClass(from, to);
		from.startActivity(inte);
	}
	/**
	 * uses redirectActivity(from, to,new String[]{skey,svalue});
	 * @param from
	 * @param to
	 * @param skey
	 * @param svalue
	 */
	public static void redirectActivity(Activity from, Class to,
			String skey, String svalue) {
		// Wraps the pair in a two-element array so the varargs overload stores it as one string
		// extra; a null key is not filtered here, unlike the int overload.
		redirectActivity(from, to, new String[]{skey,svalue});
	}
	
	/**
	 * 
	 * @param from
	 * @param to
	 * @param key1
	 * @param value1
	 * @param key2...
	 * @param value2...
	 * @param keyN
	 * @param valueN
	 */
	public static void redirectActivity(Activity from, Class to, String ...kv) {
		// kv is read as alternating keys and values, for example ("id","7","name","x") gives two
		// string extras; an odd count makes getIntent index past the end and throw
		// ArrayIndexOutOfBoundsException.
		Intent inte = getIntent(kv);
		inte.setClass(from, to);
		from.startActivity(inte);
	}
	public static void redirectActivity(Activity from, Class to,
			String skey, int svalue) {
		// Built with the class-targeted constructor directly, so a null key yields an intent with
		// no extras at all.
		Intent inte = new Intent(from, to);
		if (skey != null) {
			Bundle b = new Bundle();
			b.putInt(skey, svalue);
			inte.putExtras(b);
		}
		from.startActivity(inte);
	}
	
	
	
	
	public static void redirectActivity(Activity from, Class to,
			String dataKey, Object data) {
		// Resolves to getIntent(String, Object), which casts data to Serializable, so a
		// non-Serializable value throws ClassCastException; a null key skips the extra.
		Intent inte = getIntent(dataKey,data);
		inte.setClass(from, to);
		from.startActivity(inte);
	}
	public static void redirectActivity(Context from, Class to,
			String dataKey, Object data) {
		Intent inte = getIntent(dataKey,data);
		inte.setClass(from, to);
		from.startActivity(inte);
	}
	public static void redirectActivityNoTrans(Activity from, Class to,
			String dataKey, Object data) {
		// Same steps as the Activity overload above.
		Intent inte = getIntent(dataKey,data);
		inte.setClass(from, to);
		from.startActivity(inte);
	} 
	
	/**
	 * No extras; reqCode comes back to from's onActivityResult, and by Android's contract a
	 * negative code means no result is delivered.
	 */
	public static void redirectActivityForResult(Activity from, Class to,
			int reqCode) {
		Intent inte = new Intent();
		inte.setClass(from, to);
		from.startActivityForResult(inte, reqCode);
	}
	
	public static void redirectActivityForResult(Activity from, Class to,
			int reqCode, HashMap<String,Object> data) {
		Intent inte = getIntent(data);
		inte.setClass(from, to);
		from.startActivityForResult(inte, reqCode);
	}
	
	public static void redirectActivityForResult(Activity from, Class to,
			int reqCode, String skey, String svalue) {
		// Null key means no Bundle is attached.
		Intent inte = new Intent(from, to);
		if (skey != null) {
			Bundle b = new Bundle();
			b.putString(skey, svalue);
			inte.putExtras(b);
		}
		from.startActivityForResult(inte, reqCode);
	}
	
	public static void redirectActivityForResult(Activity from, Class to,
			int reqCode, String ...kv) {
		// Same alternating key/value layout as the varargs redirectActivity.
		Intent inte = getIntent(kv);
		inte.setClass(from, to);
		from.startActivityForResult(inte, reqCode);
	}
	
	
	
	
	
	//需要回馈的跳转
	public static void redirectActivityForResult(Activity from, Class to,
			int reqCode, String skey, int svalue) {
		Intent inte = new Intent(from, to);
		if (skey != null) {
			Bundle b = new Bundle();
			b.putInt(skey, svalue);
			inte.putExtras(b);
		}
		from.startActivityForResult(inte, reqCode);
	}
	public static void redirectActivityForResult(Activity from, Class to,
			int reqCode, String skey,Object svalue) {
		// svalue is typed Object, so this binds to getIntent(String, Object) and stores it with
		// putSerializable.
		Intent inte = getIntent(skey, svalue);
		inte.setClass(from, to);
		from.startActivityForResult(inte, reqCode);
	}
	
	public static void redirectActivityForResultNoAnim(Activity from, Class to,
			int reqCode, String skey,Object svalue) {
		Intent inte = getIntent(skey, svalue);
		inte.setClass(from, to);
		from.startActivityForResult(inte, reqCode);
	}
	
	public static void redirectActivityForResult(Activity from, Class to,
			int reqCode, String skey,String[] svalue) {
		// Binds to the String[] overload, so the receiver reads it with getStringArrayExtra.
		Intent inte = getIntent(skey, svalue);
		inte.setClass(from, to);
		from.startActivityForResult(inte, reqCode);
	}
	
	/**
	 * Returns null when the intent has no extras or the key is absent; the caller casts the raw
	 * object.
	 */
	public static Object getBundleValue(Intent intent ,String key){
		Bundle b =intent.getExtras();
		if (b == null)
			return null;
		return b.get(key);
		
	}
	
	
	public static void setResult(Activity from, int resultCode,String ...kv) {
		// The intent has no target; Android passes it to the caller's onActivityResult along with
		// resultCode.
		Intent inte = getIntent(kv);
		from.setResult(resultCode, inte);
	}
	public static void setResult(Activity from, int resultCode,String key,Serializable obj) {
		// Serializable is not String, Integer or Long, so this binds to getIntent(String, Object);
		// a null key leaves the result intent empty.
		Intent inte = getIntent(key, obj);
		from.setResult(resultCode, inte);
	}
	
	/**
	 * 发送广播
	 * @param from
	 * @param intentName
	 * @param k
	 * @param v
	 */
	public static void sendBroadcast(Context from, String intentName,String k, Integer v ) {
		// v is typed Integer, so this binds to getIntent(String, Integer), whose putInt unboxes v
		// and throws NullPointerException for a null v when k is not null.
		Intent inte = getIntent(k, v);
		inte.setAction(intentName);
		from.sendBroadcast(inte);
	}
	
	
	/**
	 * 打开浏览器
	 * @param from
	 * @param fromuri
	 */
	public static void openBrowser(Activity from,String fromuri){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(fromuri);
		intent.setData(content_url);
		from.startActivity(intent);
	}
	
	
	/**
	 * 发送广播
	 * @param from
	 * @param intentName
	 * @param kv
	 */
	public static void sendBroadcast(Activity from, String intentName,String ...kv ) {
		// Delivered to every receiver registered for the action intentName, with the alternating
		// pairs as string extras.
		Intent inte = getIntent(kv);
		inte.setAction(intentName);
		from.sendBroadcast(inte);
	}
	
	
	/**
	 * A null array skips the Bundle, while a call with no arguments gets an empty array and
	 * attaches an empty Bundle.
	 */
	public static Intent getIntent(String ...kv){
		Intent inte = new Intent();
		if (kv != null){
			Bundle b  = new Bundle();
			int len = kv.length;
			for (int i = 0; i < len; i +=2) {
				b.putString(kv[i], kv[i+1]);
			}
			inte.putExtras(b);
		}
		return inte;
	}
	
	public static Intent getIntent(HashMap<String,Object> data ){
		Intent inte = new Intent();
		if (data != null){
			Bundle b  = new Bundle();
			String key;
			for (Iterator<String> iter = data.keySet().iterator(); iter.hasNext()
					;) {
				key = iter.next();
				Object obj  = data.get(key);
				// Null values are skipped, so no key is written for them.
				if (obj==null)
				{
					continue;
				}
				
				// Serializable values keep their object type in the Bundle; any other object
				// reaches the final branch and is stored as its toString text.
				if (obj instanceof Serializable){
					b.putSerializable(key, (Serializable)obj);
				}else if (obj instanceof String){
					b.putString(key, obj.toString());
				}else if (obj instanceof Integer){
					b.putInt(key, Integer.valueOf(obj.toString()));
				}else{
					//其他类型按字符串传递
					 b.putString(key, String.valueOf(obj.toString()));
				}
				
			}
			inte.putExtras(b);
		}
		return inte;
	}
	
	public static Bundle getBundle(String dataKey, Object data){
		Intent inte = new Intent();
		Bundle b = new Bundle();
		// A non-Serializable data throws ClassCastException here, and unlike getIntent a null key
		// is not skipped.
		b.putSerializable(dataKey, (Serializable)data);
		inte.putExtras(b);
		return b;
	}
	
	public static Intent getIntent(String dataKey, Object data){
		Intent inte = new Intent();
		if (dataKey != null){
			Bundle b = new Bundle();
			// Null data is stored as a null value under the key.
			b.putSerializable(dataKey, (Serializable)data);
			inte.putExtras(b);
		}
		return inte;
	}

	public static Intent getIntent(String dataKey, Integer data){
		Intent inte = new Intent();
		if (dataKey != null){
			Bundle b = new Bundle();
			// Unboxing means a null data with a non-null key throws NullPointerException; the Long
			// overload below behaves the same way.
			b.putInt(dataKey, data);
			inte.putExtras(b);
		}
		return inte;
	}
	
	public static Intent getIntent(String dataKey, Long data){
		Intent inte = new Intent();
		if (dataKey != null){
			Bundle b = new Bundle();
			b.putLong(dataKey, data);
			inte.putExtras(b);
		}
		return inte;
	}

	public static Intent getIntent(String dataKey, String[] data){
		Intent inte = new Intent();
		if (dataKey != null){
			Bundle b = new Bundle();
			b.putStringArray(dataKey, data);
			inte.putExtras(b);
		}
		return inte;
	}

}
