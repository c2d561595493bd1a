/*
 * Parses the text once in the constructor and keeps the result; check getType before calling
 * getJsonObject or getJsonArray, since each of them throws on the wrong kind.
 */
package com.sytario.android.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * Parses a service reply with Gson and tells whether it is an object or an array.
 */
public class JsonUtils
{
	public enum JSON_OBJ_OR_ARRY
	{
		Json_Obj_gson, Json_Arr_gson, Json_None
	}

	private JsonElement element;

	public JsonUtils(String text)
	{
		try
		{
			element = JsonParser.parseString(text);
		}
		catch (JsonSyntaxException e)
		{
			// Malformed text leaves element null, so getType reports Json_None and both getters
			// throw NullPointerException.
			element = null;
		}
	}

	public JSON_OBJ_OR_ARRY getType()
	{
		if (element != null && element.isJsonObject())
		{
			return JSON_OBJ_OR_ARRY.Json_Obj_gson;
		}
		if (element != null && element.isJsonArray())
		{
			return JSON_OBJ_OR_ARRY.Json_Arr_gson;
		}
		return JSON_OBJ_OR_ARRY.Json_None;
	}

	public JsonObject getJsonObject()
	{
		return element.getAsJsonObject();
	}

	public JsonArray getJsonArray()
	{
		return element.getAsJsonArray();
	}
}
