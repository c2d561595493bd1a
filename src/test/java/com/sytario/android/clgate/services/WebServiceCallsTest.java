/*
 * Runs the app's service classes end to end against a local exam web service that is started on
 * port 8585 before each test and stopped after it. A service class's init sends the request, and
 * the reply is handed to the callback whose name is the last argument, or to
 * onDataResponseFromService when no name is passed. Target records each callback's name and body
 * in two parallel lists. awaitText polls those lists while idling the main looper, then removes
 * the oldest entry. The tests then check both the reply JSON and the rows the server stored.
 */
package com.sytario.android.clgate.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.clgate.services.test_screen.BindTestWithUserMethdos;
import com.sytario.android.clgate.services.test_screen.GetInstructionPageMethods;
import com.sytario.android.clgate.services.test_screen.GetQuestionListFromGivenTestIdMethods;
import com.sytario.android.clgate.services.test_screen.GetQuestionListFromTestIdMethods;
import com.sytario.android.clgate.services.test_screen.MarkQuestionMethods;
import com.sytario.android.clgate.services.test_screen.MoveToNextQuestionFromCurrentMethods;
import com.sytario.android.clgate.services.test_screen.ResetQuestionMethods;
import com.sytario.android.clgate.services.test_screen.SubmitTestMethods;
import com.sytario.android.clgate.services.test_screen.UpdateAnswerMethods;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExamWebServiceStandIn;

/**
 * The service classes against the web service stand-in: each reply reaches the callback named.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceCallsTest
{
	/** Records each callback's name and data. */
	public static class Target
	{
		/**
		 * methods and bodies are kept aligned: entry i of each belongs to the same callback, so
		 * awaitText must always remove from both together.
		 */
		final List<String> methods = new ArrayList<String>();
		final List<String> bodies = new ArrayList<String>();

		/**
		 * Each callback records its own name before the body so awaitText can assert which
		 * callback fired, not just that one did.
		 */
		public void onReply(RequestData data)
		{
			methods.add("onReply");
			bodies.add(data.responseData);
		}

		public void onDataResponseFromService(RequestData data)
		{
			methods.add("onDataResponseFromService");
			bodies.add(data.responseData);
		}

		/**
		 * For a failed call the body is plain text such as "HTTP 400", not JSON, which is why
		 * error cases read it with awaitText instead of await.
		 */
		public void onErrorServiceCallback(RequestData data)
		{
			methods.add("onErrorServiceCallback");
			bodies.add(data.responseData);
		}
	}

	/** A context with the upload callback CallServiceAsync looks for. */
	public static class UploadContext extends ContextWrapper
	{
		/**
		 * Stays null until the upload reply arrives; the image test's polling loop treats null as
		 * still waiting.
		 */
		String reply;

		public UploadContext(Context base)
		{
			super(base);
		}

		/**
		 * The name must match the string given to CallServiceAsync exactly, including the capital
		 * O, or the reply has nowhere to go.
		 */
		public void OnImageUploadMethod(String response)
		{
			reply = response;
		}
	}

	private ExamWebServiceStandIn server;
	private Context context;
	private Target target;

	@Before
	public void setUp() throws Exception
	{
		// The port is fixed because the image test expects the stored image path to contain
		// localhost:8585; changing one means changing the other.
		server = ExamWebServiceStandIn.start(8585);
		context = RuntimeEnvironment.getApplication();
		target = new Target();
	}

	@After
	public void tearDown()
	{
		// The failed-calls test stops the server itself and clears this field, so the null check
		// keeps tearDown from stopping it a second time.
		if (server != null)
		{
			server.stop();
		}
	}

	/** Waits for the next callback, checks it is the one expected and returns the parsed body. */
	private JsonElement await(String method) throws InterruptedException
	{
		// Parsing fails on non-JSON bodies, so use this only for calls expected to succeed.
		return JsonParser.parseString(awaitText(method));
	}

	private String awaitText(String method) throws InterruptedException
	{
		// Waits at most 2000 rounds of 10 ms, about 20 seconds, and stops as soon as any callback
		// is recorded; if none arrives, remove(0) below throws and fails the test.
		for (int i = 0; i < 2000 && target.methods.isEmpty(); i++)
		{
			Thread.sleep(10);
			// Lets work queued on the Robolectric main looper run, including a delivered reply;
			// without it the loop could wait out its full limit.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Only the oldest pending callback is checked, so a test must await replies in the same
		// order it sent the calls.
		assertEquals(method, target.methods.remove(0));
		return target.bodies.remove(0);
	}

	private static String s(JsonElement row, String key)
	{
		// Gson's get returns null for a missing key, so an absent field shows up as a
		// NullPointerException rather than an assertion failure.
		return row.getAsJsonObject().get(key).getAsString();
	}

	@Test
	public void studentAccount_registerEditDetailsAndDevice() throws Exception
	{
		// Registers a new student; the server assigns user id 1003, which every later call in this
		// test relies on.
		new GetStudentRegisteredMethods().init(context, target, "Ravi Kumar", "9000000003", "01-02-2000", "m", "2",
				"9", "ravi@example.com", "secret", "304", "GATE", "201", "Pune College", "GATE,SAIL");
		JsonObject registered = await("onDataResponseFromService").getAsJsonObject();
		assertEquals("1", s(registered, "result"));
		assertEquals("1003", s(registered, "user_id"));
		assertEquals("Ravi Kumar", s(server.studentByEmail("ravi@example.com"), "name"));

		// The same email registered again yields an object carrying an error key instead of a
		// result, so duplicates are rejected.
		new GetStudentRegisteredMethods().init(context, target, "Other", "1", "01-01-2001", "f", "1", "8",
				"ravi@example.com", "pw", "304", "GATE", "101", "X", "GATE");
		assertTrue(await("onDataResponseFromService").getAsJsonObject().has("error"));

		// Edits user 1003 and then checks the server's stored row directly, not only the reply.
		new GetStudentEditMethods().init(context, target, "1003", "Ravi K", "9111111111", "10", "newpass", "1",
				"02-02-2000", "m", "102", "DRDO", "onReply", "New College");
		assertEquals("1", s(await("onReply"), "result"));
		JsonObject stored = server.studentByEmail("ravi@example.com");
		assertEquals("Ravi K", s(stored, "name"));
		assertEquals("102", s(stored, "city_id"));
		assertEquals("New College", s(stored, "collegename"));

		// The details reply carries display values rather than the codes sent; for example, the
		// stored gender "m" comes back as "Male".
		new GetStudentDetailsMethods().init(context, target, "1003", "onReply");
		JsonObject detail = await("onReply").getAsJsonObject();
		assertEquals("Ravi K", s(detail, "name"));
		assertEquals("Male", s(detail, "gender"));
		assertEquals("Karnataka", s(detail, "state_name"));
		assertEquals("102", s(detail, "city"));
		assertEquals("Mechanical Engineering", s(detail, "discipline"));
		assertEquals("ravi@example.com", s(detail, "username"));

		new GetGCMUserRegisteredMethods().init(context, target, "1003", "imei-1", "device-1", "onReply");
		assertEquals("1", s(await("onReply"), "result"));
		// The device id is stored under the column spelled registeration_id, and the key must
		// match that spelling.
		assertEquals("device-1", s(server.row("gcm_registrations", "user_id", "1003"), "registeration_id"));
	}

	@Test
	public void imageUpload_storesFileAndRepliesToContext() throws Exception
	{
		// Four bytes are written so the stored file's length can be checked against 4 later.
		File image = File.createTempFile("upload", ".png");
		Files.write(image.toPath(), new byte[] { 1, 2, 3, 4 });
		UploadContext uploadContext = new UploadContext(context);
		// Unlike the service classes, this call gets the full URL, the target file name and the
		// callback name, and execute receives the local file path.
		new CallServiceAsync(uploadContext, server.baseUrl() + "getImage.php?User_ID=1001&image=asha.png", "asha.png",
				"OnImageUploadMethod").execute(image.getPath());
		// Same polling as awaitText, but on the context's field, because this reply goes to the
		// context and not to Target.
		for (int i = 0; i < 2000 && uploadContext.reply == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("1", s(JsonParser.parseString(uploadContext.reply), "result"));
		assertEquals(4, server.image("asha.png").length);
		// The upload also updates user 1001's stored image path, which is built from the server's
		// host and port.
		assertEquals("localhost:8585/jsonapi/images/asha.png", s(server.studentByEmail("asha@example.com"), "stu_image"));
	}

	@Test
	public void lists_statesCitiesDisciplinesNews() throws Exception
	{
		// The list sizes and orders asserted here follow from the server's fixed data; for
		// example, the city at index 3 belongs to state 2.
		new GetStatessListMethods().init(context, target, "onReply");
		JsonArray states = await("onReply").getAsJsonArray();
		assertEquals(3, states.size());
		assertEquals("Karnataka", s(states.get(0), "state_name"));

		new cityList().init(context, target, "onReply");
		JsonArray cities = await("onReply").getAsJsonArray();
		assertEquals(5, cities.size());
		assertEquals("2", s(cities.get(3), "state_id"));

		new GetclassesListMethods().init(context, target, "onReply");
		JsonArray classes = await("onReply").getAsJsonArray();
		assertEquals(10, classes.size());
		assertEquals("Computer Science", s(classes.get(7), "class_name"));

		new GetNewsDetailMethods().init(context, target, "onReply");
		assertEquals(2, await("onReply").getAsJsonArray().size());
	}

	@Test
	public void packagesAndPurchases() throws Exception
	{
		// Package calls take no method name and pass ints, so their replies go to
		// onDataResponseFromService.
		new GetPartnerPackageListsMethods().init(context, target);
		assertEquals(3, await("onDataResponseFromService").getAsJsonArray().size());

		new GetPartnerPackageDetailMethods().init(context, target, 1001, 502);
		JsonArray detail = await("onDataResponseFromService").getAsJsonArray();
		assertEquals(1, detail.size());
		assertEquals("GATE EE Test Series", s(detail.get(0), "grade"));

		new GetPartnerPkgCoursesDurationDetailMethods().init(context, target, 501);
		assertEquals(2, await("onDataResponseFromService").getAsJsonArray().size());
		new GetPartnerPkgCoursesSubjectDetailMethods().init(context, target, 502);
		assertEquals("Network Theory", s(await("onDataResponseFromService").getAsJsonArray().get(0), "subject_name"));
		new GetPartnerPkgContentDetailMethods().init(context, target, 1001, 501, 1, 2);
		JsonArray content = await("onDataResponseFromService").getAsJsonArray();
		assertEquals(1, content.size());
		assertEquals("Graph algorithms video", s(content.get(0), "title"));

		new GetBuyTestPkgDetailMethods().init(context, target, "1001", "1001");
		JsonArray offers = await("onDataResponseFromService").getAsJsonArray();
		assertEquals("1", s(offers.get(0), "is_purchase"));
		assertEquals("0", s(offers.get(1), "is_purchase"));

		new GetStudentBuyTestPkgDetail().init(context, target, "1001", "304", "onReply");
		JsonArray bought = await("onReply").getAsJsonArray();
		assertEquals(2, bought.size());
		assertEquals("501", s(bought.get(0), "package_id"));
		assertEquals("GATE CS Full Course", s(bought.get(0), "grade"));
		assertEquals("2024-07-10", s(bought.get(0), "expired_on"));
		assertEquals("images/pkg501.png", s(bought.get(0), "thumbnail_image_7inch"));
	}

	@Test
	public void studentTestsAndDashboardCounts() throws Exception
	{
		new GetStudentTestDetail().init(context, target, "1001", "304");
		JsonArray mine = await("onDataResponseFromService").getAsJsonArray();
		assertEquals(3, mine.size());
		assertEquals("9001", s(mine.get(0), "given_test_id"));
		assertEquals("CS Mock Test 1", s(mine.get(0), "test_name"));

		new GetStudentTestListMethods().init(context, target, 1002, 304);
		assertEquals("9004", s(await("onDataResponseFromService").getAsJsonArray().get(0), "given_test_id"));
		new GetStudentTestDetailMethods().init(context, target, "10");
		assertEquals("9003", s(await("onDataResponseFromService").getAsJsonArray().get(0), "given_test_id"));
		new GetStudentTestDetails().init(context, target, "1001", "501", "304");
		assertEquals(2, await("onDataResponseFromService").getAsJsonArray().size());
		// The same class with an extra method-name argument sends its reply to onReply instead of
		// onDataResponseFromService.
		new GetStudentTestDetails().init(context, target, "1001", "501", "304", "onReply");
		assertEquals("GATE CS Full Course", s(await("onReply").getAsJsonArray().get(0), "grade"));

		new GetTestListInPackage().init(context, target, "1001", "501", "304", "onReply");
		JsonArray inPackage = await("onReply").getAsJsonArray();
		assertEquals(2, inPackage.size());
		assertEquals("9002", s(inPackage.get(1), "given_test_id"));
		assertEquals("p", s(inPackage.get(1), "status"));

		new GetTotalCompletedTestForAllPackackages().init(context, target, "1001");
		JsonArray all = await("onDataResponseFromService").getAsJsonArray();
		assertEquals(2, all.size());
		// Dashboard counts come back as strings: 2 tests in package 501, of which 1 is completed.
		new GetTotalCompletedTestForDashboardMethods().init(context, target, "1001", "501", "onReply");
		JsonArray dashboard = await("onReply").getAsJsonArray();
		assertEquals(1, dashboard.size());
		assertEquals("2", s(dashboard.get(0), "total_test"));
		assertEquals("1", s(dashboard.get(0), "completed_test"));

		new GetFreeTestTakenByUserMethods().init(context, target, "1001", "onReply");
		JsonArray free = await("onReply").getAsJsonArray();
		assertEquals(1, free.size());
		assertEquals("9003", s(free.get(0), "given_test_id"));
		new GetDownloadImagePathByTestIdMethods().init(context, target, "703", "onReply");
		assertEquals("downloads/703.zip", s(await("onReply").getAsJsonArray().get(0), "download_image_path"));
	}

	@Test
	public void onlineTestSession_changesTheGivenTest() throws Exception
	{
		// The given_test_id from this reply drives every later call in this test, so the steps
		// only work in this order.
		new GetInstructionPageMethods().init(context, target, "702", "", null, "304", "onReply");
		JsonObject page = await("onReply").getAsJsonObject();
		String given = s(page, "given_test_id");
		assertEquals("CS Mock Test 2", s(page, "test_name"));
		assertEquals("2", s(page, "total_questions"));

		// Binding writes user 1002 onto the given test's stored row.
		new BindTestWithUserMethdos().init(context, target, "1002", given, "onReply");
		await("onReply");
		assertEquals("1002", s(server.row("given_tests", "given_test_id", given), "user_id"));

		new GetQuestionListFromTestIdMethods().init(context, target, "702", "onReply");
		assertEquals(2, await("onReply").getAsJsonArray().size());
		new GetQuestionListFromGivenTestIdMethods().init(context, target, given, "onReply");
		JsonArray questions = await("onReply").getAsJsonArray();
		// Question ids are taken in reply order: q1 is the first question and q2 the second.
		String q1 = s(questions.get(0), "given_question_id");
		String q2 = s(questions.get(1), "given_question_id");
		assertEquals("Binary search needs a ... list.", s(questions.get(0), "question"));

		// Answering q1 also moves the test's current question to q2, the last argument.
		new UpdateAnswerMethods().init(context, target, given, Integer.parseInt(q1), 80211, 1, 12, Integer.parseInt(q2), "onReply");
		assertEquals("80211", s(await("onReply"), "given_answer_id"));
		assertEquals(q2, s(server.row("given_tests", "given_test_id", given), "current_given_question_id"));

		new MarkQuestionMethods().init(context, target, given, q2, "onReply");
		assertEquals("1", s(await("onReply"), "marked"));
		// Moving on records the time "7" for q2 and sets the current question back to q1.
		new MoveToNextQuestionFromCurrentMethods().init(context, target, given, q2, "7", q1, "onReply");
		assertEquals("7", s(await("onReply"), "question_time"));
		assertEquals(q1, s(server.row("given_tests", "given_test_id", given), "current_given_question_id"));
		// Reset clears the mark set two calls earlier, so marked drops from "1" to "0".
		new ResetQuestionMethods().init(context, target, given, q2, "onReply");
		assertEquals("0", s(await("onReply"), "marked"));

		// Only q1 was answered, giving 1 correct and 1 unattempted. q1's stored time ends at 15,
		// which is the 12 sent with the answer plus the 3 sent here.
		new SubmitTestMethods().init(context, target, given, Integer.parseInt(q1), 3, "onReply");
		JsonObject summary = await("onReply").getAsJsonObject();
		assertEquals(1, summary.get("correct").getAsInt());
		assertEquals(1, summary.get("unattempted").getAsInt());
		assertEquals("c", s(server.row("given_tests", "given_test_id", given), "status"));
		assertEquals("15", s(server.row("given_questions", "given_question_id", q1), "question_time"));
	}

	@Test
	public void resultReportsAndResultUrl() throws Exception
	{
		// Every report below is for given test 9001 of user 1001; the overall figures are 2
		// correct and 1 incorrect, giving 2.75 marks.
		new GetResultOverallSummaryMethod().init(context, target, "9001", "1001", "304", "onReply");
		JsonObject overall = await("onReply").getAsJsonObject();
		assertEquals(2.75, overall.get("marks_obtained").getAsDouble(), 0.001);
		assertEquals(2, overall.get("correct").getAsInt());
		assertEquals(1, overall.get("incorrect").getAsInt());

		new GetResultSectionWiseMethod().init(context, target, "9001", "1001", "304", "onReply");
		JsonArray sections = await("onReply").getAsJsonArray();
		assertEquals("Aptitude", s(sections.get(0), "section"));
		assertEquals(0.75, sections.get(0).getAsJsonObject().get("marks_obtained").getAsDouble(), 0.001);
		new GetResultNegativeMarkingWiseMethod().init(context, target, "9001", "1001", "304", "onReply");
		assertEquals(0.25, await("onReply").getAsJsonArray().get(0).getAsJsonObject().get("negative_marks").getAsDouble(), 0.001);
		new GetResultChapterWiseMethod().init(context, target, "9001", "1001", "304", "onReply");
		assertEquals(4, await("onReply").getAsJsonArray().size());
		new GetResultDifficultyLevelWiseMethod().init(context, target, "9001", "1001", "304", "onReply");
		assertEquals(3, await("onReply").getAsJsonArray().size());
		new GetResultQuestionsWiseMethod().init(context, target, "9001", "1001", "304", "onReply");
		JsonArray perQuestion = await("onReply").getAsJsonArray();
		assertEquals("incorrect", s(perQuestion.get(1), "result"));
		assertEquals("unattempted", s(perQuestion.get(3), "result"));
		new GetResultScoringSchemeMethod().init(context, target, "9001", "1001", "304", "onReply");
		assertEquals(2, await("onReply").getAsJsonArray().size());

		new GetResultUrlMethods().init(context, target, "9001", "onReply");
		// The URL is built from the server's base URL with the given test id as a query parameter.
		assertEquals(server.baseUrl() + "result.php?Given_TestID=9001", s(await("onReply"), "url"));
	}

	@Test
	public void callWithoutMethodName_repliesToOnDataResponseFromService() throws Exception
	{
		// No method name is passed, so the reply goes to onDataResponseFromService.
		new GetTestInstructionPage().init(context, target, "1001", "702", "9002", "304");
		JsonObject page = await("onDataResponseFromService").getAsJsonObject();
		assertEquals("9002", s(page, "given_test_id"));
		assertEquals("Answer all questions.", s(page, "instructions"));
	}

	@Test
	public void failedCalls_goToOnErrorServiceCallback() throws Exception
	{
		// the server answers an unknown given test with HTTP 400
		new GetResultUrlMethods().init(context, target, "1", "onReply");
		// The error body is plain text, so awaitText is used instead of await.
		assertEquals("HTTP 400", awaitText("onErrorServiceCallback"));

		// Clearing the field keeps tearDown from stopping the server again. With nothing
		// listening, the call fails at connection time and still reaches the error callback. Its
		// body is not checked.
		server.stop();
		server = null;
		new GetStatessListMethods().init(context, target, "onReply");
		awaitText("onErrorServiceCallback");
	}
}
