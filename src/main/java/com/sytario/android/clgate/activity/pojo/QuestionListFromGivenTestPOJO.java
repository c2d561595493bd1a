package com.sytario.android.clgate.activity.pojo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the questions of one test, as its jsonData.xdata gives them ({"sections":[{"questions":
 * [...]}]}). getQuestion(id) selects a question; the other getters read the selected one. Text
 * comes as HTML: a text-run array becomes its runs joined, a run's fontValue raised with <sup>
 * when its fontType is "Super" and lowered with <sub> for any other fontType.
 */
public class QuestionListFromGivenTestPOJO
{
	private static JsonArray sections = new JsonArray();
	private static JsonObject question;

	public static void setTestData(JsonObject testData)
	{
		sections = testData.get("sections").getAsJsonArray();
		question = null;
	}

	/** Selects the question with this question_id; none is selected when the test has no such id. */
	public static void getQuestion(String questionId)
	{
		question = null;
		for (JsonElement section : sections)
		{
			for (JsonElement q : section.getAsJsonObject().get("questions").getAsJsonArray())
			{
				if (q.getAsJsonObject().get("question_id").getAsString().equals(questionId))
				{
					question = q.getAsJsonObject();
					return;
				}
			}
		}
	}

	/**
	 * The selected question: [0] its text parts as HTML, joined by <br/>, [1] the URL of its first
	 * image, [2] that image's height and [3] its width ("" where there is none).
	 */
	public static String[] getQuestion()
	{
		return parts(question.get("question").getAsJsonObject());
	}

	/**
	 * The selected question's options in order, each with OptionId, text (HTML), image, imgHeight
	 * and imgWidth.
	 */
	public static ArrayList<HashMap<String, String>> getOptionsData()
	{
		ArrayList<HashMap<String, String>> options = new ArrayList<HashMap<String, String>>();
		for (JsonElement option : question.get("options").getAsJsonArray())
		{
			JsonObject desc = option.getAsJsonObject().get("OptionDesc").getAsJsonObject().get("1").getAsJsonObject();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("OptionId", option.getAsJsonObject().get("OptionId").getAsString());
			map.put("text", html(desc.get("text")));
			map.put("image", value(desc, "image"));
			map.put("imgHeight", value(desc, "imgHeight"));
			map.put("imgWidth", value(desc, "imgWidth"));
			options.add(map);
		}
		return options;
	}

	public static String getRightOptionID()
	{
		return question.get("rightOptionID").getAsString();
	}

	public static String getRightOptionNo()
	{
		return question.get("rightOptionNo").getAsString();
	}

	/** The selected question's explanation, in the shape getQuestion() gives. */
	public static String[] getAnswerExplainData()
	{
		if (!question.has("anwer_explaination") || !question.get("anwer_explaination").isJsonObject())
		{
			return new String[] { "", "", "", "" };
		}
		return parts(question.get("anwer_explaination").getAsJsonObject());
	}

	private static String[] parts(JsonObject content)
	{
		String[] result = { "", "", "", "" };
		for (int i = 1; content.has("" + i); i++)
		{
			JsonObject part = content.get("" + i).getAsJsonObject();
			String text = html(part.get("text"));
			if (!text.equals(""))
			{
				result[0] = result[0].equals("") ? text : result[0] + "<br/>" + text;
			}
			if (result[1].equals("") && !value(part, "image").equals(""))
			{
				result[1] = value(part, "image");
				result[2] = value(part, "imgHeight");
				result[3] = value(part, "imgWidth");
			}
		}
		return result;
	}

	private static String html(JsonElement text)
	{
		if (text == null || text.isJsonNull())
		{
			return "";
		}
		if (!text.isJsonArray())
		{
			return text.getAsString();
		}
		StringBuilder builder = new StringBuilder();
		for (JsonElement element : text.getAsJsonArray())
		{
			JsonObject run = element.getAsJsonObject();
			builder.append(run.get("text").getAsString());
			String fontType = value(run, "fontType").trim();
			if (!fontType.equals(""))
			{
				String tag = fontType.equals("Super") ? "sup" : "sub";
				builder.append("<" + tag + ">" + value(run, "fontValue").trim() + "</" + tag + ">");
			}
		}
		return builder.toString();
	}

	private static String value(JsonObject object, String key)
	{
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
	}
}
