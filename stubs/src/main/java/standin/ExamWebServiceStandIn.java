package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the exam web service that the app's services call (the web_service_url setting).
 * It listens on localhost, reads the JSON text of the form field "param" posted to /jsonapi/ and
 * answers its "action" from the tables of a seed data file (stubs/seed-data.json, or the file the
 * system property standin.seed names). Each start() loads a fresh copy of the seed, so the state
 * that requests change lives only as long as that server. /jsonapi/getImage.php stores an uploaded
 * image, /jsonapi/images/NAME serves it and /jsonapi/result.php shows a given test's result page.
 *
 * Standalone (port 8585 unless given): mvn -q compile exec:java -Dexec.mainClass=standin.ExamWebServiceStandIn
 * or java -cp GSON_JAR stubs/src/main/java/standin/ExamWebServiceStandIn.java [port]
 */
public class ExamWebServiceStandIn
{
	public static final int DEFAULT_PORT = 8585;

	/** Request keys holding ids, and the column each one selects on. */
	private static final Map<String, String> ID_KEYS = new LinkedHashMap<String, String>();

	static
	{
		String[][] keys = { { "User_Id", "user_id" }, { "User_id", "user_id" }, { "user_id", "user_id" },
				{ "NewUser", "user_id" }, { "Package_id", "package_id" }, { "Pkg_Id", "package_id" },
				{ "pkg_id", "package_id" }, { "TestID", "test_id" }, { "test_id", "test_id" },
				{ "Given_TestID", "given_test_id" }, { "Given_Test_ID", "given_test_id" },
				{ "Given_Question_id", "given_question_id" }, { "Grade_id", "grade_id" },
				{ "Duration_id", "duration_id" }, { "Directory_id", "directory_id" }, { "school_id", "school_id" },
				{ "child_app", "child_app" } };
		for (String[] key : keys)
		{
			ID_KEYS.put(key[0], key[1]);
		}
	}

	private final HttpServer server;
	private final JsonObject db;
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private ExamWebServiceStandIn(int port) throws IOException
	{
		String seed = System.getProperty("standin.seed", "stubs/seed-data.json");
		db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8))
				.getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/jsonapi", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				serve(exchange);
			}
		});
		server.start();
	}

	/** Starts a server with a fresh copy of the seed data. */
	public static ExamWebServiceStandIn start(int port) throws IOException
	{
		return new ExamWebServiceStandIn(port);
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		ExamWebServiceStandIn standIn = start(port);
		System.out.println("Exam web service stand-in listening on " + standIn.baseUrl());
		Thread.currentThread().join();
	}

	public String baseUrl()
	{
		return "http://localhost:" + server.getAddress().getPort() + "/jsonapi/";
	}

	// ---- stored state, for tests ----

	/** A copy of a table's rows as they stand now. */
	public synchronized JsonArray table(String name)
	{
		return db.getAsJsonArray(name).deepCopy();
	}

	/** A copy of the first row of table whose column holds value, or null. */
	public synchronized JsonObject row(String table, String column, String value)
	{
		JsonObject row = find(table, column, value);
		return row == null ? null : row.deepCopy();
	}

	public JsonObject studentByEmail(String email)
	{
		return row("students", "username", email);
	}

	/** The bytes of an uploaded image, or null. */
	public synchronized byte[] image(String name)
	{
		return images.get(name);
	}

	// ---- HTTP ----

	private synchronized void serve(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] reply;
		try
		{
			if (path.endsWith("/getImage.php"))
			{
				reply = gson.toJson(upload(query, body, exchange.getRequestHeaders().getFirst("Content-Type")))
						.getBytes(StandardCharsets.UTF_8);
			}
			else if (path.contains("/images/"))
			{
				reply = images.get(path.substring(path.lastIndexOf('/') + 1));
				type = "image/png";
				if (reply == null)
				{
					code = 404;
					reply = new byte[0];
				}
			}
			else if (path.endsWith("/result.php"))
			{
				reply = resultPage(query.get("Given_TestID")).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			}
			else
			{
				Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
				form.putAll(query);
				String param = form.get("param");
				if (param == null)
				{
					throw new IllegalArgumentException("no param field");
				}
				reply = gson.toJson(answer(JsonParser.parseString(param).getAsJsonObject()))
						.getBytes(StandardCharsets.UTF_8);
			}
		}
		catch (RuntimeException e)
		{
			code = 400;
			JsonObject error = new JsonObject();
			error.addProperty("error", String.valueOf(e.getMessage()));
			reply = gson.toJson(error).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			bytes.write(buffer, 0, count);
		}
		return bytes.toByteArray();
	}

	private static Map<String, String> parseForm(String text) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		if (text == null || text.length() == 0)
		{
			return form;
		}
		for (String pair : text.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	// ---- actions ----

	private JsonElement answer(JsonObject req)
	{
		String action = text(req, "action");
		if ("getStudentRegisteredFromInstituteApp".equals(action))
		{
			return register(req);
		}
		if ("getStudentEdit".equals(action))
		{
			return edit(req);
		}
		if ("getStudentDetail".equals(action))
		{
			return studentDetail(text(req, "user_id"));
		}
		if ("getGCMUserRegisteredMethods".equals(action))
		{
			return registerDevice(req);
		}
		if ("getstatesList".equals(action))
		{
			return select("states", req);
		}
		if ("cityList".equals(action))
		{
			return select("cities", req);
		}
		if ("getclassesList".equals(action))
		{
			return select("classes", req);
		}
		if ("getNewsDetailForSchool".equals(action))
		{
			return select("news", req);
		}
		if ("getPartnerPackageLists".equals(action) || "getPartnerPackageDetail".equals(action))
		{
			return select("packages", req);
		}
		if ("getPartnerPkgCoursesDurationDetail".equals(action))
		{
			return select("package_durations", req);
		}
		if ("getPartnerPkgCoursesSubjectDetail".equals(action))
		{
			return select("package_subjects", req);
		}
		if ("getPartnerPkgContentDetail".equals(action))
		{
			return select("package_contents", req);
		}
		if ("getBuyTestPkgDetail".equals(action))
		{
			return packagesForUser(req);
		}
		if ("getStudentBuyTestPkgDetail".equals(action))
		{
			return purchases(req);
		}
		if ("getDownloadImagePathByTestId".equals(action))
		{
			return select("tests", req);
		}
		if ("getQuestionListFromTest_id".equals(action))
		{
			return select("questions", req);
		}
		if ("getTestListInPackage".equals(action))
		{
			return testsInPackage(req);
		}
		if ("getStudentTestDetail".equals(action) || "getStudentTestList".equals(action))
		{
			return filter(givenTestsWithTest(), req);
		}
		if ("getFreeTestTakenByUser".equals(action))
		{
			JsonArray free = new JsonArray();
			for (JsonElement e : filter(givenTestsWithTest(), req))
			{
				if ("1".equals(text(e.getAsJsonObject(), "is_free")))
				{
					free.add(e);
				}
			}
			return free;
		}
		if ("getTotalCompletedTestForAllPackackages".equals(action)
				|| "getTotalCompletedTestForDashboard".equals(action))
		{
			return completedCounts(req);
		}
		if ("getInstructionPage".equals(action))
		{
			return instructionPage(req);
		}
		if ("bindTestWithUser".equals(action))
		{
			JsonObject given = givenTest(req);
			given.addProperty("user_id", text(req, "User_id"));
			return given.deepCopy();
		}
		if ("getQuestionListFromGivenTestId".equals(action))
		{
			JsonArray rows = new JsonArray();
			for (JsonElement e : select("given_questions", req))
			{
				rows.add(withQuestion(e.getAsJsonObject()));
			}
			return rows;
		}
		if ("markQuestion".equals(action) || "resetQuestion".equals(action) || "updateAnswer".equals(action)
				|| "moveToNextQuestionFromCurrent".equals(action) || "submitTest".equals(action))
		{
			return sessionStep(action, req);
		}
		if ("GetResultUrl".equals(action))
		{
			JsonObject given = givenTest(req);
			JsonObject url = new JsonObject();
			url.addProperty("url", baseUrl() + "result.php?Given_TestID=" + text(given, "given_test_id"));
			return url;
		}
		if (action.startsWith("getResult"))
		{
			return result(action.substring("getResult".length()), req);
		}
		throw new IllegalArgumentException("unknown action " + action);
	}

	private JsonObject register(JsonObject req)
	{
		String email = text(req, "studentEmail");
		if (find("students", "username", email) != null)
		{
			return error("The e-mail " + email + " is already registered");
		}
		int id = maxId("students", "user_id");
		String last = text(req, "studentLastName");
		JsonObject student = new JsonObject();
		student.addProperty("user_id", String.valueOf(id + 1));
		student.addProperty("username", email);
		student.addProperty("password", text(req, "studentPassword"));
		student.addProperty("name", text(req, "studentFirstname") + (last.length() > 0 ? " " + last : ""));
		String[][] copies = { { "mobile", "mobile" }, { "dob", "dob" }, { "gender", "gender" },
				{ "state_id", "state_id" }, { "city_id", "city_id" }, { "studentClass", "class_id" },
				{ "exams_planning", "exams_planning" }, { "c_name", "collegename" }, { "school_id", "school_id" },
				{ "child_app", "child_app" } };
		for (String[] copy : copies)
		{
			student.addProperty(copy[1], text(req, copy[0]));
		}
		student.addProperty("stu_image", "");
		db.getAsJsonArray("students").add(student);
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "1");
		reply.addProperty("user_id", text(student, "user_id"));
		return reply;
	}

	private JsonObject edit(JsonObject req)
	{
		JsonObject student = find("students", "user_id", text(req, "user_id"));
		if (student == null)
		{
			return error("No student " + text(req, "user_id"));
		}
		String[][] copies = { { "name", "name" }, { "password", "password" }, { "mobile", "mobile" },
				{ "dob", "dob" }, { "gender", "gender" }, { "state_id", "state_id" }, { "city_id", "city_id" },
				{ "discipline_id", "class_id" }, { "exams_planning", "exams_planning" }, { "c_name", "collegename" } };
		for (String[] copy : copies)
		{
			if (req.has(copy[0]))
			{
				student.addProperty(copy[1], text(req, copy[0]));
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "1");
		reply.addProperty("user_id", text(student, "user_id"));
		return reply;
	}

	private JsonObject studentDetail(String userId)
	{
		JsonObject s = find("students", "user_id", userId);
		if (s == null)
		{
			return error("No student " + userId);
		}
		JsonObject state = find("states", "state_id", text(s, "state_id"));
		JsonObject discipline = find("classes", "class_id", text(s, "class_id"));
		String gender = text(s, "gender");
		JsonObject d = new JsonObject();
		d.addProperty("user_id", userId);
		d.addProperty("name", text(s, "name"));
		d.addProperty("mobile", text(s, "mobile"));
		d.addProperty("dob", text(s, "dob"));
		d.addProperty("gender", "m".equals(gender) ? "Male" : "f".equals(gender) ? "Female" : gender);
		d.addProperty("state_id", text(s, "state_id"));
		d.addProperty("state_name", state == null ? "" : text(state, "state_name"));
		d.addProperty("city", text(s, "city_id"));
		d.addProperty("exams_planning", text(s, "exams_planning"));
		d.addProperty("discipline_id", text(s, "class_id"));
		d.addProperty("discipline", discipline == null ? "" : text(discipline, "class_name"));
		d.addProperty("username", text(s, "username"));
		d.addProperty("password", text(s, "password"));
		d.addProperty("stu_image", text(s, "stu_image"));
		d.addProperty("collegename", text(s, "collegename"));
		return d;
	}

	private JsonObject registerDevice(JsonObject req)
	{
		JsonArray rows = db.getAsJsonArray("gcm_registrations");
		JsonObject row = find("gcm_registrations", "user_id", text(req, "user_id"));
		if (row == null)
		{
			row = new JsonObject();
			rows.add(row);
		}
		row.addProperty("user_id", text(req, "user_id"));
		row.addProperty("imei_id", text(req, "imei_id"));
		row.addProperty("registeration_id", text(req, "registeration_id"));
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "1");
		return reply;
	}

	/** Packages of the app, each saying whether the user bought it. */
	private JsonArray packagesForUser(JsonObject req)
	{
		JsonArray rows = new JsonArray();
		for (JsonElement e : select("packages", req))
		{
			JsonObject p = e.getAsJsonObject();
			JsonObject bought = purchase(text(req, "User_Id"), text(p, "package_id"));
			p.addProperty("is_purchase", bought == null ? "0" : text(bought, "is_purchase"));
			rows.add(p);
		}
		return rows;
	}

	private JsonObject purchase(String userId, String packageId)
	{
		for (JsonElement e : db.getAsJsonArray("purchases"))
		{
			JsonObject p = e.getAsJsonObject();
			if (text(p, "user_id").equals(userId) && text(p, "package_id").equals(packageId))
			{
				return p;
			}
		}
		return null;
	}

	/** The user's purchases with their package's name and picture. */
	private JsonArray purchases(JsonObject req)
	{
		JsonArray rows = new JsonArray();
		for (JsonElement e : select("purchases", req))
		{
			JsonObject p = e.getAsJsonObject();
			JsonObject pkg = find("packages", "package_id", text(p, "package_id"));
			p.addProperty("grade", text(pkg, "grade"));
			p.addProperty("thumbnail_image_7inch", text(pkg, "thumbnail_image_7inch"));
			rows.add(p);
		}
		return rows;
	}

	/** A package's tests, each with the user's given test id and status ("" when not taken). */
	private JsonArray testsInPackage(JsonObject req)
	{
		JsonArray rows = new JsonArray();
		for (JsonElement e : select("tests", req))
		{
			JsonObject t = e.getAsJsonObject();
			JsonObject given = null;
			for (JsonElement g : db.getAsJsonArray("given_tests"))
			{
				JsonObject row = g.getAsJsonObject();
				if (text(row, "test_id").equals(text(t, "test_id")) && text(row, "user_id").equals(text(req, "User_id")))
				{
					given = row;
				}
			}
			t.addProperty("given_test_id", given == null ? "" : text(given, "given_test_id"));
			t.addProperty("status", given == null ? "" : text(given, "status"));
			rows.add(t);
		}
		return rows;
	}

	/** Given tests joined with their test and package, so they can be selected by package or grade. */
	private JsonArray givenTestsWithTest()
	{
		JsonArray rows = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("given_tests"))
		{
			JsonObject g = e.getAsJsonObject().deepCopy();
			JsonObject t = find("tests", "test_id", text(g, "test_id"));
			JsonObject p = find("packages", "package_id", text(t, "package_id"));
			g.addProperty("test_name", text(t, "test_name"));
			g.addProperty("package_id", text(t, "package_id"));
			g.addProperty("is_free", text(t, "is_free"));
			g.addProperty("grade_id", text(p, "grade_id"));
			g.addProperty("grade", text(p, "grade"));
			rows.add(g);
		}
		return rows;
	}

	/** Per purchased package of the user: its tests and those the user completed. */
	private JsonArray completedCounts(JsonObject req)
	{
		String userId = text(req, "NewUser");
		JsonArray given = givenTestsWithTest();
		JsonArray rows = new JsonArray();
		for (JsonElement e : select("purchases", req))
		{
			String packageId = text(e.getAsJsonObject(), "package_id");
			int total = 0;
			int completed = 0;
			for (JsonElement t : db.getAsJsonArray("tests"))
			{
				total += text(t.getAsJsonObject(), "package_id").equals(packageId) ? 1 : 0;
			}
			for (JsonElement g : given)
			{
				JsonObject row = g.getAsJsonObject();
				if (text(row, "package_id").equals(packageId) && text(row, "user_id").equals(userId)
						&& "c".equals(text(row, "status")))
				{
					completed++;
				}
			}
			JsonObject count = new JsonObject();
			count.addProperty("package_id", packageId);
			count.addProperty("grade", text(find("packages", "package_id", packageId), "grade"));
			count.addProperty("total_test", String.valueOf(total));
			count.addProperty("completed_test", String.valueOf(completed));
			rows.add(count);
		}
		return rows;
	}

	/** The test and its instructions; without a Given_TestID a new given test is opened for the user. */
	private JsonObject instructionPage(JsonObject req)
	{
		JsonObject test = find("tests", "test_id", text(req, "TestID"));
		if (test == null)
		{
			return error("No test " + text(req, "TestID"));
		}
		JsonObject given;
		if (text(req, "Given_TestID").trim().length() > 0)
		{
			given = givenTest(req);
		}
		else
		{
			given = new JsonObject();
			given.addProperty("given_test_id", String.valueOf(maxId("given_tests", "given_test_id") + 1));
			given.addProperty("test_id", text(test, "test_id"));
			given.addProperty("user_id", text(req, "User_Id"));
			given.addProperty("status", "p");
			given.addProperty("current_given_question_id", "");
			given.addProperty("submitted_on", "");
			db.getAsJsonArray("given_tests").add(given);
			for (JsonElement e : db.getAsJsonArray("questions"))
			{
				JsonObject q = e.getAsJsonObject();
				if (text(q, "test_id").equals(text(test, "test_id")))
				{
					JsonObject gq = new JsonObject();
					gq.addProperty("given_question_id", String.valueOf(maxId("given_questions", "given_question_id") + 1));
					gq.addProperty("given_test_id", text(given, "given_test_id"));
					gq.addProperty("question_id", text(q, "question_id"));
					gq.addProperty("given_answer_id", "");
					gq.addProperty("given_option_sno", "");
					gq.addProperty("question_time", "0");
					gq.addProperty("marked", "0");
					gq.addProperty("visited", "0");
					db.getAsJsonArray("given_questions").add(gq);
					if (text(given, "current_given_question_id").length() == 0)
					{
						given.addProperty("current_given_question_id", text(gq, "given_question_id"));
					}
				}
			}
		}
		JsonObject page = test.deepCopy();
		page.addProperty("given_test_id", text(given, "given_test_id"));
		page.addProperty("status", text(given, "status"));
		page.addProperty("total_questions", String.valueOf(questionsOf(given).size()));
		return page;
	}

	/** The test-screen actions: each changes the given test and replies with the question row it changed. */
	private JsonObject sessionStep(String action, JsonObject req)
	{
		JsonObject given = givenTest(req);
		JsonObject gq = null;
		for (JsonElement e : questionsOf(given))
		{
			if (text(e.getAsJsonObject(), "given_question_id").equals(text(req, "Given_Question_id")))
			{
				gq = e.getAsJsonObject();
			}
		}
		if (gq == null)
		{
			return error("No question " + text(req, "Given_Question_id") + " in given test " + text(given, "given_test_id"));
		}
		if ("markQuestion".equals(action))
		{
			gq.addProperty("marked", "1");
		}
		else if ("resetQuestion".equals(action))
		{
			gq.addProperty("given_answer_id", "");
			gq.addProperty("given_option_sno", "");
			gq.addProperty("marked", "0");
		}
		else
		{
			if ("updateAnswer".equals(action))
			{
				gq.addProperty("given_answer_id", text(req, "Given_Answer_id"));
				gq.addProperty("given_option_sno", text(req, "Given_Option_sno"));
			}
			gq.addProperty("question_time", String.valueOf(Long.parseLong(text(gq, "question_time"))
					+ (long) Double.parseDouble(text(req, "Question_Time"))));
			gq.addProperty("visited", "1");
			if (req.has("Next_Given_Question_id"))
			{
				given.addProperty("current_given_question_id", text(req, "Next_Given_Question_id"));
			}
			if ("submitTest".equals(action))
			{
				given.addProperty("status", "c");
				given.addProperty("submitted_on", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				return result("OverallSummary", req).getAsJsonObject();
			}
		}
		return withQuestion(gq);
	}

	/** Results of a given test, computed from its answers, questions and scoring scheme. */
	private JsonElement result(String kind, JsonObject req)
	{
		JsonObject given = givenTest(req);
		JsonArray schemes = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("scoring_schemes"))
		{
			if (text(e.getAsJsonObject(), "test_id").equals(text(given, "test_id")))
			{
				schemes.add(e);
			}
		}
		if ("ScoringScheme".equals(kind))
		{
			return schemes.deepCopy();
		}
		JsonArray questions = new JsonArray();
		for (JsonElement e : questionsOf(given))
		{
			JsonObject gq = withQuestion(e.getAsJsonObject());
			JsonObject scheme = null;
			for (JsonElement s : schemes)
			{
				if (text(s.getAsJsonObject(), "section").equals(text(gq, "section")))
				{
					scheme = s.getAsJsonObject();
				}
			}
			String answer = text(gq, "given_answer_id");
			String right = text(find("questions", "question_id", text(gq, "question_id")), "right_option_id");
			String status = answer.length() == 0 ? "unattempted" : answer.equals(right) ? "correct" : "incorrect";
			gq.addProperty("right_option_id", right);
			gq.addProperty("result", status);
			double max = Double.parseDouble(text(scheme, "correct_marks"));
			double negative = Double.parseDouble(text(scheme, "negative_marks"));
			gq.addProperty("max_marks", max);
			gq.addProperty("negative_marks", negative);
			gq.addProperty("marks", "correct".equals(status) ? max : "incorrect".equals(status) ? -negative : 0);
			gq.remove("options");
			questions.add(gq);
		}
		if ("QuestionsWise".equals(kind))
		{
			return questions;
		}
		String groupBy = "SectionWise".equals(kind) || "NegativeMarkingWise".equals(kind) ? "section"
				: "ChapterWise".equals(kind) ? "chapter" : "DifficultyLevelWise".equals(kind) ? "difficulty" : null;
		if (groupBy == null && !"OverallSummary".equals(kind))
		{
			throw new IllegalArgumentException("unknown action getResult" + kind);
		}
		Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : questions)
		{
			JsonObject q = e.getAsJsonObject();
			String key = groupBy == null ? "" : text(q, groupBy);
			JsonObject g = groups.get(key);
			if (g == null)
			{
				g = new JsonObject();
				if (groupBy != null)
				{
					g.addProperty(groupBy, key);
				}
				for (String n : new String[] { "total_questions", "attempted", "correct", "incorrect", "unattempted", "time_taken" })
				{
					g.addProperty(n, 0);
				}
				for (String n : new String[] { "marks_obtained", "max_marks", "negative_marks" })
				{
					g.addProperty(n, 0.0);
				}
				groups.put(key, g);
			}
			String status = text(q, "result");
			count(g, "total_questions", 1);
			count(g, status, 1);
			count(g, "attempted", "unattempted".equals(status) ? 0 : 1);
			count(g, "time_taken", Long.parseLong(text(q, "question_time")));
			g.addProperty("marks_obtained", g.get("marks_obtained").getAsDouble() + q.get("marks").getAsDouble());
			g.addProperty("max_marks", g.get("max_marks").getAsDouble() + q.get("max_marks").getAsDouble());
			if ("incorrect".equals(status))
			{
				g.addProperty("negative_marks", g.get("negative_marks").getAsDouble() + q.get("negative_marks").getAsDouble());
			}
		}
		if (groupBy == null)
		{
			JsonObject overall = groups.isEmpty() ? new JsonObject() : groups.get("");
			overall.addProperty("given_test_id", text(given, "given_test_id"));
			overall.addProperty("test_id", text(given, "test_id"));
			overall.addProperty("test_name", text(find("tests", "test_id", text(given, "test_id")), "test_name"));
			overall.addProperty("status", text(given, "status"));
			overall.addProperty("submitted_on", text(given, "submitted_on"));
			return overall;
		}
		JsonArray rows = new JsonArray();
		for (JsonObject g : groups.values())
		{
			rows.add(g);
		}
		return rows;
	}

	private String resultPage(String givenTestId)
	{
		JsonObject req = new JsonObject();
		req.addProperty("Given_TestID", givenTestId);
		JsonObject r = result("OverallSummary", req).getAsJsonObject();
		return "<html><body><h1>" + text(r, "test_name") + "</h1><p>Marks: " + r.get("marks_obtained") + " of "
				+ r.get("max_marks") + "</p><p>Correct: " + r.get("correct") + ", incorrect: " + r.get("incorrect")
				+ ", not attempted: " + r.get("unattempted") + "</p></body></html>";
	}

	/** Stores the file of a multipart upload under the query's image name, as the user's picture. */
	private JsonObject upload(Map<String, String> query, byte[] body, String contentType)
	{
		String name = query.get("image");
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		byte[] file = new byte[end - start];
		System.arraycopy(body, start, file, 0, file.length);
		images.put(name, file);
		JsonObject student = find("students", "user_id", query.get("User_ID"));
		String address = baseUrl().substring("http://".length()) + "images/" + name;
		if (student != null)
		{
			student.addProperty("stu_image", address);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "1");
		reply.addProperty("stu_image", address);
		return reply;
	}

	// ---- helpers ----

	/** The given test the request names by Given_TestID or Given_Test_ID. */
	private JsonObject givenTest(JsonObject req)
	{
		String id = req.has("Given_TestID") ? text(req, "Given_TestID") : text(req, "Given_Test_ID");
		JsonObject given = find("given_tests", "given_test_id", id);
		if (given == null)
		{
			throw new IllegalArgumentException("No given test " + id);
		}
		return given;
	}

	private JsonArray questionsOf(JsonObject given)
	{
		JsonArray rows = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("given_questions"))
		{
			if (text(e.getAsJsonObject(), "given_test_id").equals(text(given, "given_test_id")))
			{
				rows.add(e);
			}
		}
		return rows;
	}

	/** A copy of a given question row with its question's text, options, section, chapter and difficulty. */
	private JsonObject withQuestion(JsonObject gq)
	{
		JsonObject row = gq.deepCopy();
		JsonObject q = find("questions", "question_id", text(gq, "question_id"));
		for (String n : new String[] { "question_no", "section", "chapter", "difficulty", "question" })
		{
			row.addProperty(n, text(q, n));
		}
		row.add("options", q.get("options").deepCopy());
		return row;
	}

	/** Copies of the rows of table that match every id the request gives for a column the table has. */
	private JsonArray select(String table, JsonObject req)
	{
		return filter(db.getAsJsonArray(table), req);
	}

	private JsonArray filter(JsonArray rows, JsonObject req)
	{
		JsonArray out = new JsonArray();
		for (JsonElement e : rows)
		{
			JsonObject row = e.getAsJsonObject();
			boolean match = true;
			for (Map.Entry<String, String> key : ID_KEYS.entrySet())
			{
				String wanted = text(req, key.getKey()).trim();
				if (wanted.length() > 0 && row.has(key.getValue()) && !text(row, key.getValue()).equals(wanted))
				{
					match = false;
				}
			}
			if (match)
			{
				out.add(row.deepCopy());
			}
		}
		return out;
	}

	private JsonObject find(String table, String column, String value)
	{
		for (JsonElement e : db.getAsJsonArray(table))
		{
			if (text(e.getAsJsonObject(), column).equals(value))
			{
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private int maxId(String table, String column)
	{
		int max = 0;
		for (JsonElement e : db.getAsJsonArray(table))
		{
			max = Math.max(max, Integer.parseInt(text(e.getAsJsonObject(), column)));
		}
		return max;
	}

	/** A field as text; "" when the object or field is missing or null. */
	private static String text(JsonObject o, String name)
	{
		if (o == null || !o.has(name) || o.get(name).isJsonNull())
		{
			return "";
		}
		return o.get(name).getAsString();
	}

	private static void count(JsonObject o, String name, long amount)
	{
		o.addProperty(name, o.get(name).getAsLong() + amount);
	}

	private static JsonObject error(String message)
	{
		JsonObject o = new JsonObject();
		o.addProperty("error", message);
		return o;
	}
}
