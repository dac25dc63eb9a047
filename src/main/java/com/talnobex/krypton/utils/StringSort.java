/*
 * Builds a canonical key=value string by ordering keys with compare, a char-by-char ordering, and
 * joining the pairs with commas. The JSON overload leaves out the image key and returns an empty
 * string for a null object or no remaining keys.
 */
package com.talnobex.krypton.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StringSort {
	/**
	 * 按key排序后拼接为 key=value,key=value
	 *
	 * @param map
	 * @return
	 */
	public static String sort(Map<String, String> map) {
		String[] keys = map.keySet().toArray(new String[map.size()]);
		// Exchange sort: key j is swapped with any later key compare does not rank above it, so
		// after pass j the smallest remaining key sits at j. Map keys are distinct, giving
		// ascending order, e.g. {b:2, a:1} becomes a=1,b=2.
		for (int j = 0; j < keys.length; j++) // 遍历原始数据
		{
			for (int n = j + 1; n < keys.length; n++) // 与j之后的每个元素比较
			{
				if (!compare(keys[j], keys[n])) // 如果前一个比后一个大则交换
				{
					String temp = keys[j];
					keys[j] = keys[n];
					keys[n] = temp;
				}
			}
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < keys.length; i++) {
			if (i != keys.length - 1) {
				stringBuilder.append(keys[i] + "=" + map.get(keys[i]) + ",");
			} else {
				stringBuilder.append(keys[i] + "=" + map.get(keys[i]));
			}
		}
		return stringBuilder.toString();
	}



	public static String sort(JSONObject jsonObject) {
		if (jsonObject == null) return "";

		List<String> strings = new ArrayList<>();
		for (Object key : jsonObject.keySet()) {
			if (!"image".equals(key)) { // 跳过image字段
				strings.add((String) key);
			}
		}
		if (strings.size() == 0) return "";

		String[] keys = new String[strings.size()];
		for (int i = 0; i < strings.size(); i++) {
			keys[i] = strings.get(i);
		}

		for (int j = 0; j < keys.length; j++) // 遍历原始数据
		{
			for (int n = j + 1; n < keys.length; n++) // 与j之后的每个元素比较
			{
				if (!compare(keys[j], keys[n])) // 如果前一个比后一个大则交换
				{
					String temp = keys[j];
					keys[j] = keys[n];
					keys[n] = temp;
				}
			}
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < keys.length; i++) {
			if (i != keys.length - 1) {
				stringBuilder.append(keys[i] + "=" + jsonObject.getString(keys[i]) + ",");
			} else {
				stringBuilder.append(keys[i] + "=" + jsonObject.getString(keys[i]));
			}
		}
		return stringBuilder.toString();
	}


	/**
	 * 逐位比较，前缀相同时根据长度决定，任一为空时返回true
	 *
	 * @param s1
	 * @param s2
	 * @return boolean，如果s1<s2返回true
	 */
	static boolean compare(String s1, String s2) {
		// result is recomputed after each equal char, so compare(ab, abc) is true, compare(abc,
		// ab) false, and equal strings give false. Since an empty string gives true in both
		// directions, an empty key is never swapped and keeps its original place.
		boolean result = true;
		for (int i = 0; i < s1.length() && i < s2.length(); i++) {
			if (s1.charAt(i) > s2.charAt(i)) // 如果s1大于s2马上返回
			{
				return false;
			} else if (s1.charAt(i) < s2.charAt(i)) {
				return true;
			}
			result = s1.length() < s2.length();
		}
		return result;
	}

}
