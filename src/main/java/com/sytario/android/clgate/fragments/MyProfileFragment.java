/*
 * Builds a profile form that serves both sign-up and profile editing; which one depends on whether
 * a student ID is stored in shared preferences. Loading runs as a chain of name-based callbacks:
 * the discipline list response fills its spinner and then requests states, and the states response
 * fills its spinner and, for a signed-in user, requests student details, which prefill the form.
 * Cities come from a local database table keyed by state ID, and every state selection rebuilds
 * the city spinner from it. Save validates the fields and then sends a register or edit request.
 * The response handlers show toasts and move to another activity, and a picked camera or gallery
 * picture is uploaded after a successful registration.
 */
package com.sytario.android.clgate.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.EduWizardActivity;
import com.sytario.android.clgate.activity.LoginContainer;
import com.sytario.android.clgate.activity.MultiSelectionSpinner;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;
import com.sytario.android.clgate.loader.ImageLoader;
import com.sytario.android.clgate.services.CallServiceAsync;
import com.sytario.android.clgate.services.GetStatessListMethods;
import com.sytario.android.clgate.services.GetStudentDetailsMethods;
import com.sytario.android.clgate.services.GetStudentEditMethods;
import com.sytario.android.clgate.services.GetStudentRegisteredMethods;
import com.sytario.android.clgate.services.GetclassesListMethods;
import com.sytario.android.clgate.services.cityList;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.Internet_connection;
import com.sytario.android.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as its own click listener for the form views and the picture-chooser buttons, and as the
 * date-set listener for the birth date picker; the host activity must implement
 * OnSignUpSuccessfull, which onAttach checks.
 */
public class MyProfileFragment extends Fragment implements
		View.OnClickListener ,DatePickerDialog.OnDateSetListener{

	EditText nameBox, mobileBox, dateOfBirth, userNameBox, passwordBox,
			confirmPasswordBox, CollegeName;
	private AlertDialog mDialog;
	TextView spinnertext;
	Button cancelBtn, openCameraBtn, openGalleryBtn;
	Spinner genderSpinner, stateSpinner, citySpinner, diciplineSpinner;
	RelativeLayout saveBtn, personalInfoLayout, basicInfoLayout;
	ImageView editBtn;
	Context context;
	/**
	 * Current selections, written by the spinner listeners and read by registerUser and
	 * editProfile; an empty userID means registration mode.
	 */
	String selectedGender, selectedClassId, selectedStateId, selectedCityId,
			userID;
	/**
	 * Id and name lists are parallel: spinner position i maps to name i and id i, and index 0
	 * holds a placeholder label paired with an empty id, so the validators report a missing
	 * selection when the placeholder is chosen.
	 */
	ArrayList<String> classeIdList = new ArrayList<String>();

	ArrayList<String> classeNamesList = new ArrayList<String>();
	ArrayList<String> stateIDList = new ArrayList<String>();
	ArrayList<String> stateNameList = new ArrayList<String>();
	ArrayList<String> cityIDList = new ArrayList<String>();
	ArrayList<String> cityNameList = new ArrayList<String>();
	/**
	 * Adapter source for the city spinner, kept parallel to cityIDList; both lists are replaced by
	 * database queries whenever the state changes.
	 */
	ArrayList<String> cityNameListFromDb = new ArrayList<String>();
	/**
	 * Request codes that let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int CAMERA_REQUEST = 1002;
	private static final int SELECT_PICTURE = 1005;
	String selectedImagePath;
	ImageView userImageView;
	LinearLayout whiteBgLayout;
	/**
	 * Set to the camera's output file before the camera is launched so onActivityResult can read
	 * its path back; the gallery branch also overwrites it with the picked image URI.
	 */
	static Uri mImageCaptureUri;
	MultiSelectionSpinner spinner;
	cityList citylist;
	JsonArray jsonArrForCity = null;
	String activityName;
	Boolean isInternetPresent;
	Internet_connection cd;
	/**
	 * City ID taken from the student details response; addItemIntoSppiner uses it to reselect the
	 * stored city after each rebuild of the city adapter.
	 */
	String mCity;
	cityList getcitylist;
	/**
	 * Host activity callback, assigned in onAttach and cleared in onDetach, so it is only usable
	 * while attached.
	 */
	OnSignUpSuccessfull listener;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.my_profile, container, false);
		// Reads the stored student ID, which defaults to an empty string when absent; that empty
		// value is what selects registration mode throughout the class.
		userID = getActivity().getSharedPreferences(
				getResources().getString(R.string.MY_PREFRENCE),
				getActivity().MODE_PRIVATE).getString(
				getResources().getString(R.string.Pref_stuID_Key), "");
		context = getActivity();
        cd = new Internet_connection(context);
        // Simple class name of the host, compared with "EduwizardsContainer" in editProfile and
        // registerUser to choose which request gets sent.
        activityName = context.getClass().getSimpleName();
		
		// The first entry is the placeholder label shown before any exam is picked.
		String[] array = {"Target Exams","GATE", "SAIL", "DRDO", "UPSC-ES", "BSNL", "Others" };
		spinner = (MultiSelectionSpinner) v
				.findViewById(R.id.mySpinner_exam_planning);
		
		
		
		spinner.setItems(array);
		
		citySpinner = (Spinner) v.findViewById(R.id.myprofile_city_spinner);
		final TextView btnText = (TextView) v.findViewById(R.id.myprofilr_btn_text);
		nameBox = (EditText) v.findViewById(R.id.myprofile_name_box);
		mobileBox = (EditText) v.findViewById(R.id.myprofile_mobile_box);
		dateOfBirth = (EditText) v.findViewById(R.id.myprofile_date_box);
		dateOfBirth.setOnClickListener(this);
		userNameBox = (EditText) v.findViewById(R.id.myprofile_username_box);
		passwordBox = (EditText) v.findViewById(R.id.myprofile_password_box);
		confirmPasswordBox = (EditText) v
				.findViewById(R.id.myprofile_confirm_password_box);
		CollegeName = (EditText) v
				.findViewById(R.id.college_name);
		genderSpinner = (Spinner) v.findViewById(R.id.myprofile_gender_spinner);
		stateSpinner = (Spinner) v.findViewById(R.id.myprofile_state_spinner);
		diciplineSpinner = (Spinner) v
				.findViewById(R.id.myprofile_dicipline_spinner);
		saveBtn = (RelativeLayout) v.findViewById(R.id.myprofile_save_btn);
		saveBtn.setOnClickListener(this);
		editBtn = (ImageView) v.findViewById(R.id.myprofile_edit_btn);
		editBtn.setOnClickListener(this);
		personalInfoLayout = (RelativeLayout) v
				.findViewById(R.id.myprofile_personalinfo_layout);
		basicInfoLayout = (RelativeLayout) v
				.findViewById(R.id.myprofile_basicinfo_layout);
		whiteBgLayout = (LinearLayout) v
				.findViewById(R.id.myprofile_whiteBg_layout);
		userImageView = (ImageView) v.findViewById(R.id.myprofile_imageview);
		userImageView.setOnClickListener(this);

		// Signed-in users start in read-only mode: every view under whiteBgLayout is disabled and
		// then the edit button is re-enabled, so it stays the one way to unlock the form.
		if (userID.length() != 0) {
			saveBtn.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);
			enableDisableView(whiteBgLayout, false);
			enableDisableView(editBtn, true);
		} else {
			saveBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.GONE);
			btnText.setText("Submit");
		}

		// Placeholders are added before any response arrives, so the loaded entries land at index
		// 1 and up.
		stateNameList.add("State");
		stateIDList.add("");
		classeNamesList.add("Discipline");
		classeIdList.add("");

		// First link of the loading chain; the response is delivered by method name to
		// onGetClassListResponceMethod.
		GetclassesListMethods getclassesListMethods = new GetclassesListMethods();
		getclassesListMethods.init(context, this,
				"onGetClassListResponceMethod");

		cityNameListFromDb.add("City");
		cityNameList.add("City");
		cityIDList.add("");
		DatabaseHandler db1 = new DatabaseHandler(context);
		db1.open();
		
		// Fetches the city list only when checkCityTableSize returns true; onCityResponseRecieved
		// then stores it in the database in the background. Otherwise only a log line is written.
		if (db1.checkCityTableSize()) {
			 getcitylist = new cityList();
			getcitylist.init(context, this, "onCityResponseRecieved");
		} else {
			Log.v("TAG", "Table is empty");

		}

		db1.close();

		setHeightWidth();
		// Focus opens the picker on the first tap, and the click listener set on this field opens
		// it on later taps while focus stays there.
		dateOfBirth.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showDateipickerDialog();
				}
				
			}
		});
		 

		return v;

	}

	/**
	 * Second step of the chain: appends disciplines after the placeholder, binds the discipline
	 * and gender spinners, and only then requests states. States must come after disciplines,
	 * because onStudentDetailsResponceMethod later looks disciplines up by name.
	 */
	public void onGetClassListResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(
				requestDataObj.responseData.toString());
		JsonArray jsonArr = jsonUtilObj.getJsonArray();

		// Starts at index 7, so the first seven array entries are skipped; for a ten-entry
		// response, entries 7 to 9 are appended and the list ends with four items including the
		// placeholder.
		for (int count = 7; count < jsonArr.size(); count++) {
			JsonObject obj = jsonArr.get(count).getAsJsonObject();
			String id = obj.get("class_id").getAsString();
			String name = obj.get("class_name").getAsString();

			classeIdList.add(id);
			classeNamesList.add(name);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, classeNamesList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		diciplineSpinner.setAdapter(dataAdapter);
		diciplineSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Choosing the placeholder at position 0 stores the empty id.
						selectedClassId = classeIdList.get(position);	
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		addItemsOnSpinner1();

		GetStatessListMethods getStatessListMethods = new GetStatessListMethods();
		getStatessListMethods.init(context, this,
				"onGetStatesListResponceMethod");

	}

	/**
	 * Fills the gender spinner with a placeholder and two labels; the selected label is mapped to
	 * "m" or "f" at save time, and the placeholder maps to an empty string that fails the gender
	 * check.
	 */
	public void addItemsOnSpinner1() {

		final List<String> list = new ArrayList<String>();
		list.add("Gender");
		list.add("Male");
		list.add("Female");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(dataAdapter);
		genderSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						selectedGender = list.get(position);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	/**
	 * Compares the clicked view by identity against each known view; the image dialog buttons are
	 * only non-null after showDialog has run.
	 */
	@Override
	public void onClick(View v) {
		// Edit mode unlocks the whole form, then locks username and discipline again, so those two
		// stay read-only while editing.
		if (v == editBtn) {
			enableDisableView(whiteBgLayout, true);
			enableDisableView(userNameBox, false);
			enableDisableView(diciplineSpinner, false);
			saveBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.GONE);
		}
		if(v == dateOfBirth){
			showDateipickerDialog();
		}
		if (v == saveBtn) {
			// An empty stored ID means no account yet, so save registers; otherwise it edits.
			if (userID.length() == 0) {
				registerUser();
			} else {
				editProfile();
			}
		}
		if (v == userImageView) {
			showDialog();
		}
		if (v == cancelBtn) {
			mDialog.dismiss();
		}

		// Writes the photo to a timestamped file on external storage through EXTRA_OUTPUT and
		// keeps its URI for onActivityResult. If no camera activity exists, the exception is only
		// printed and nothing else happens.
		if (v == openCameraBtn) {

			
			mDialog.dismiss();
			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

			mImageCaptureUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "tmp_avatar_"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg"));

			Log.i("URI####", "URI:" + mImageCaptureUri);
			try {
				intent.putExtra("return-data", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				startActivityForResult(intent, CAMERA_REQUEST);

			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}


		}
		// Opens the gallery picker; the chosen image's URI arrives in onActivityResult under
		// SELECT_PICTURE.
		if (v == openGalleryBtn) {

			mDialog.dismiss();
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, SELECT_PICTURE);
	

		}

	}

	/**
	 * Returns the message for the first empty argument, by position, or "OK" when none is empty.
	 * The positions must follow this order: name, mobile, date, gender, state, city, discipline,
	 * exams, email, password, confirm, college. Each argument must be non-null, because equals is
	 * called on it. With no arguments at all the result is an empty string, not "OK".
	 */
	public String checkForEmptyField(String... params) {

		String msg = "";
		for (int i = 0; i < params.length; i++) {
			if (params[i].equals("") || (params[i].length() == 0)) {
				switch (i) {
				case 0:
					msg = "Please enter your name";
					break;
				case 1:
					msg = "Please enter your mobile number";
					break;
				case 2:
					msg = "Please enter your date of birth";
					break;
				case 3:
					msg = "Please select gender";
					break;
				case 4:
					msg = "Please select your state";
					break;
				case 5:
					msg = "Please select your city";
					break;
				case 6:
					msg = "Please select your discipline";
					break;
				case 7:
					if(params[7].contains("Which Exams are you planning to take?"))
					{
						msg = "Wrong Selection of Exam";
					}
					else
					{
						msg = "Please select your Exams Planning";
					}
					
					break;
					
				case 8:
					msg = "Please enter your email id";
					break;
				case 9:
					msg = "Please enter a password";
					break;
				case 10:
					msg = "Please confirm password";
					break;
				case 11:
					msg = "Please Enter College name";
					break;
				}

				// Exits the for loop at the first empty field, so a later non-empty field cannot
				// overwrite the message with "OK"; for example ("Ann", "", "") stops at index 1
				// with the mobile message.
				break;
			}

			else {

				msg = "OK";
			}
		}
		return msg;
	}

	/**
	 * Handles a JSON object response: an "error" key becomes a toast; otherwise result "1" counts
	 * as success and any other result text is shown as a toast. An array response is only printed.
	 */
	public void onDataResponseFromService(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(
				requestDataObj.responseData.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			if (jsonObj.has("error")) {
				Toast.makeText(getActivity(),
						jsonObj.get("error").getAsString(), Toast.LENGTH_SHORT)
						.show();
			} else {

				String response = jsonObj.get("result").getAsString();
				String userId = jsonObj.get("user_id").getAsString();
				if (response.equals("1")) {
					Toast.makeText(context, "Registration successful",
							Toast.LENGTH_SHORT).show();
					String URL = getString(R.string.web_service_url) + "getImage.php?User_ID="
							+ userId
							+ "&image="
							+ userNameBox.getText().toString()
							+ ".png";
					// Uploads only when onActivityResult stored a picture path; CallServiceAsync
					// receives the file path and reports back through OnImageUploadMethod.
					if (selectedImagePath != null
							&& selectedImagePath.length() != 0) {
						CallServiceAsync uploadImage = new CallServiceAsync(
								getActivity(), URL, userNameBox.getText()
										.toString()
										+ ".png", "OnImageUploadMethod");
						uploadImage.execute(new String[] { selectedImagePath });
					}
					// Only in registration mode does success open LoginContainer, passing frag_id
					// 8.
					if (userID.length() == 0) {
						Intent intent = new Intent(getActivity(),
								LoginContainer.class);
						intent.putExtra("frag_id", 8);
						startActivity(intent);
					}

				} else {
					Toast.makeText(context, response, Toast.LENGTH_LONG).show();
				}

				System.out.println("!!!!response " + jsonObj.toString());
			}
		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();

			System.out.println("!!!!response " + jsonArr.toString());

		}

	}

	/**
	 * Upload completion callback; the response is ignored.
	 */
	public void OnImageUploadMethod(String response) {

	}

	/**
	 * On result "1", notifies the host through listener, opens EduWizardActivity and finishes the
	 * current activity. The fragment must still be attached at that point, because listener is
	 * null after onDetach.
	 */
	public void onGetSudentEditResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(
				requestDataObj.responseData.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			if (jsonObj.has("error")) {
				Toast.makeText(getActivity(),
						jsonObj.get("error").getAsString(), Toast.LENGTH_SHORT)
						.show();
			} else {

				String response = jsonObj.get("result").getAsString();
				if (response.equals("1")) {
					Toast.makeText(context, "Updated successfully",
							Toast.LENGTH_SHORT).show();
					listener.onSignUpSuccessfull();
					Intent intent = new Intent(getActivity(),
							EduWizardActivity.class);
					startActivity(intent);
					getActivity().finish();
				} else {
					Toast.makeText(context, response, Toast.LENGTH_LONG).show();
				}

				System.out.println("!!!!response " + jsonObj.toString());
			}
		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();

			System.out.println("!!!!response " + jsonArr.toString());

		}
	}

	/**
	 * Last step of the chain, reached only from the states handler in edit mode, so state and
	 * discipline lists are already loaded. It fills the text fields, then sets each spinner by
	 * looking up the stored name in its list.
	 */
	public void onStudentDetailsResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(
				requestDataObj.responseData.toString());
		System.out.println("sssssssssssssssssssssssssss"
				+ requestDataObj.responseData.toString());

		JsonObject obj = jsonUtilObj.getJsonObject().getAsJsonObject();
		String mName = obj.get("name").getAsString();
		String mobileNumber = obj.get("mobile").getAsString();
		// This local variable shadows the field of the same name, which is why the field is set
		// through this.dateOfBirth below.
		String dateOfBirth = obj.get("dob").getAsString();
		String m_gender = obj.get("gender").getAsString();
		String mState = obj.get("state_name").getAsString();
		mCity = obj.get("city").getAsString();
		String mExam_plan = obj.get("exams_planning").getAsString();
		String mDiscipline = obj.get("discipline").getAsString();
		String mEmailId = obj.get("username").getAsString();
		// The password fills both boxes so the match check passes unless the user edits one of
		// them.
		String mPassword = obj.get("password").getAsString();
		String imageURL = obj.get("stu_image").getAsString();
		System.out.println("mdddddddisciplineeee" + mDiscipline);
		String collegename = obj.get("collegename").getAsString();
		nameBox.setText(mName);
		CollegeName.setText(collegename);
		mobileBox.setText(mobileNumber);
		this.dateOfBirth.setText(dateOfBirth);
		userNameBox.setText(mEmailId);
		passwordBox.setText(mPassword);
		confirmPasswordBox.setText(mPassword);

		// Maps the stored gender to adapter positions 1 and 2; any other value leaves the spinner
		// where it was.
		if (m_gender.equalsIgnoreCase("Male"))
			genderSpinner.setSelection(1);
		else if (m_gender.equalsIgnoreCase("Female"))
			genderSpinner.setSelection(2);
		// state_name must match a name loaded by onGetStatesListResponceMethod; otherwise indexOf
		// yields -1 and the get call throws.
		stateSpinner.setSelection(stateNameList.indexOf(mState));
		selectedStateId = stateIDList.get(stateNameList.indexOf(mState));
		
		/** Exam Planning **/
		
		if (mExam_plan != null) {	
			if(mExam_plan.length()==0 || mExam_plan.equalsIgnoreCase("")){
       		String[] array = {"Target Exams","GATE", "SAIL", "DRDO", "UPSC-ES", "BSNL", "Others" };
        	spinner.setItems(array);
       }
			else{
	        	String[] array = {mExam_plan,"GATE", "SAIL", "DRDO", "UPSC-ES", "BSNL", "Others" };
	        	spinner.setItems(array);
	        	ArrayList<String> list = new ArrayList<String>(Arrays.asList(mExam_plan.split("\\s*,\\s*")));
	            String[] ExamArr =new String[list.size()];
	            String[] ExamArr1 = list.toArray(ExamArr);
	            Log.v("TAG - EXPLODED ARRAY STRING LIST", ""+list);
	            Log.v("TAG - EXPLODED ARRAY STRING ARRAY[]", ""+ExamArr1);
	        	spinner.setSelection(ExamArr1);
			}
	        	}else{
	        		String[] array = {"Target Exams","GATE", "SAIL", "DRDO", "UPSC-ES", "BSNL", "Others" };

	            	spinner.setItems(array);
	        	}
		
		
		/**End of Exam Planning**/
		diciplineSpinner.setSelection(classeNamesList.indexOf(mDiscipline));
		selectedClassId = classeIdList.get(classeNamesList
				.indexOf(mDiscipline));
		ImageLoader loader = new ImageLoader(getActivity());
		loader.DisplayImage("http://" + imageURL, userImageView);
		// Reloads both city lists for the prefilled state and rebuilds the spinner. The stored
		// city ID is then turned into a name and that name into a position; for example, ID "12"
		// at index 2 of cityIDList gives the name at index 2, so selection 2.
		DatabaseHandler db1 = new DatabaseHandler(context);
		db1.open();
		cityNameListFromDb = db1.getCityListByState(selectedStateId);
		cityIDList = db1.getCityIdListByState(selectedStateId);
		Log.v("cityIDListFromDb", ""+cityNameListFromDb);
		Log.v("cityIDList", ""+cityIDList);
		addItemIntoSppiner();
		if (mCity != null
				&& ((mCity.length()) != 0)
				&& !mCity.equalsIgnoreCase("")
				&& cityIDList.indexOf(mCity) != -1) 
		{
			String cityName = cityNameListFromDb.get(cityIDList.indexOf(mCity));
			Log.v("TAG", "index i setSelection - " + cityName);
			Log.v("ProfileDebug", "index i setSelection - " + mCity);
			citySpinner.setSelection(cityNameListFromDb.indexOf(cityName));
			selectedCityId = mCity;
		} else {
			citySpinner.setSelection(0);
			selectedCityId = cityIDList.get(0);
		}

		db1.close();

	}

	/**
	 * Appends states after the placeholder and binds the spinner. Each state selection queries the
	 * database for that state's cities and rebuilds the city spinner. In edit mode it then
	 * requests student details to finish the chain.
	 */
	public void onGetStatesListResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(
				requestDataObj.responseData.toString());
		JsonArray jsonArr = jsonUtilObj.getJsonArray();

		for (int count = 0; count < jsonArr.size(); count++) {
			JsonObject obj = jsonArr.get(count).getAsJsonObject();
			String id = obj.get("state_id").getAsString();
			String name = obj.get("state_name").getAsString();

			stateIDList.add(id);
			stateNameList.add(name);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, stateNameList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(dataAdapter);
		final DatabaseHandler db1 = new DatabaseHandler(context);
		db1.open();

		stateSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 gives the empty placeholder ID, and its database query fills
						// the city lists for that empty ID.
						selectedStateId = stateIDList.get(position);

						cityNameListFromDb = db1
								.getCityListByState(selectedStateId);
						cityIDList = db1.getCityIdListByState(selectedStateId);
						Log.v("TAG", "cityIDListFromDb - "+ cityNameListFromDb);
						Log.v("TAG", "CityIdList - "+ cityIDList);

						addItemIntoSppiner();

					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

					
				});
		db1.close();
		// Student details are requested only now, because the prefill needs the state and
		// discipline lists in place.
		if (userID.length() != 0) {
			GetStudentDetailsMethods getStudentDetailsMethods = new GetStudentDetailsMethods();
			getStudentDetailsMethods.init(context, this, userID,
					"onStudentDetailsResponceMethod");
		}

	}

	/**
	 * Rebinds the city spinner to the current cityNameListFromDb and reselects mCity when its ID
	 * is present, else position 0. The listener maps the chosen position into cityIDList, so both
	 * lists must stay the same length and order.
	 */
	private void addItemIntoSppiner() {
		Log.v("TAG", "cityIDListFromDb addItemIntoSppiner - "+ cityNameListFromDb);
		Log.v("TAG", "CityIdList addItemIntoSppiner - "+ cityIDList);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, cityNameListFromDb);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(dataAdapter);

		Log.v("TAG", "mCity - " + mCity);
		if (mCity != null
				&& ((mCity.length()) != 0)
				&& !mCity.equalsIgnoreCase("")) {
			// A value of -1 means the stored city is not in this state's list, as happens after
			// the user picks another state.
			int j = cityIDList.indexOf(mCity);
			if (j == -1) {
				citySpinner.setSelection(0);
			} else {
				Log.v("TAG", "index j setSelection - " + j);
				// Maps ID index to name, then name back to position; this equals j whenever the
				// city names are unique.
				String cityName = cityNameListFromDb.get(cityIDList.indexOf(mCity));
				Log.v("TAG", "index i setSelection - " + cityName);
				citySpinner.setSelection(cityNameListFromDb.indexOf(cityName));
				Log.v("TAG", "index i setSelection - " + cityName);
			}

		} else {
			citySpinner.setSelection(0);
		}

		citySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						Log.v("TAG", "citySpinner.setOnItemSelectedListener position "+ position);
						Log.v("TAG", "citySpinner.setOnItemSelectedListener position "+ cityIDList);
						// Stores the ID, not the name, for the save requests.
						selectedCityId = cityIDList.get(position);
						Log.v("TAG", "selectedCityId - " + selectedCityId);
						String s = cityIDList.get(position);
						Log.v("TAG", "S-City" + s);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * Passes fixed layout numbers plus the current default display width and height to
	 * FragmentUtils, which sets the margins and sizes of the layouts, inputs, exam spinner and
	 * image view.
	 */
	public void setHeightWidth() {
		Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		FragmentUtils.setMargins(65, 10, 30, 10, 800, 480, screenWidth,
				screenHeight, whiteBgLayout);

		FragmentUtils.setHeight_WidthLinear(40.0, 0, 800, 480, screenWidth,
				screenHeight, false, personalInfoLayout, basicInfoLayout);

		FragmentUtils.setHeight_Width(40, 0, 800, 480, screenWidth,
				screenHeight, false, nameBox, mobileBox, dateOfBirth,
				userNameBox, passwordBox, genderSpinner, stateSpinner,
				citySpinner, diciplineSpinner, confirmPasswordBox, spinner);

		FragmentUtils.setHeight_WidthLinear(110, 100, 800, 480, screenWidth,
				screenHeight, false, userImageView);
	}
	
	/**
	 * Fails at attach time with ClassCastException when the host lacks OnSignUpSuccessfull, rather
	 * than at the later edit-success callback.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof OnSignUpSuccessfull)) {
			throw new ClassCastException(
					activity.toString()
							+ " must implemenet MyListFragment.OnItemSelectedListener");
		}
		listener = (OnSignUpSuccessfull) activity;
		
	} 

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	/**
	 * Callback the host receives after a successful profile edit, just before this fragment starts
	 * the next activity.
	 */
	public interface OnSignUpSuccessfull {
		public void onSignUpSuccessfull();
	}

	/**
	 * DatePicker months are zero-based, so one is added and day and month are zero-padded to
	 * dd-MM-yyyy; for example year 2000, month 0 and day 5 produce "05-01-2000".
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		String month, day;
		monthOfYear = monthOfYear + 1;
		if (monthOfYear < 10) {
			month = "0" + monthOfYear;
		} else {
			month = monthOfYear+"";
		}
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		} else {
			day = dayOfMonth+"";
		}
		String date = day + "-" + month + "-" + year;
		dateOfBirth.setText(date);
	}
	/**
	 * Applies the enabled flag to the view and, recursively, to every descendant when it is a
	 * ViewGroup.
	 */
	private void enableDisableView(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int idx = 0; idx < group.getChildCount(); idx++) {
				enableDisableView(group.getChildAt(idx), enabled);
			}
		}
	}

	/**
	 * Opens the picker at today's date. The negative button is replaced with one that clears the
	 * date field, so cancelling empties the field instead of keeping the old value.
	 */
	private void showDateipickerDialog() {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpdFromDate = new DatePickerDialog(getActivity(),
		this, mYear, mMonth,
				mDay);
		dpdFromDate.show();
		dpdFromDate.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							dateOfBirth.setText(""); // cancel button action
							
						}
					}
				});
	}
	
	/**
	 * Requires connectivity, then collects the fields, maps the gender label to "m" or "f", and
	 * validates them. It sends an edit request only when the host class is EduwizardsContainer; in
	 * other hosts a valid form sends nothing. selectedGender must already be set by the gender
	 * spinner listener before this runs.
	 */
	private void editProfile() {

		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
		String name = nameBox.getText().toString();
		String mobile = mobileBox.getText().toString();
		String date = dateOfBirth.getText().toString();
		String collegename = CollegeName.getText().toString();
		Log.v("hhhhhhvvvvvv", ""+collegename);
		String gender = "";
		if (selectedGender.equals("Male")) {
			gender = "m";
		} else if (selectedGender.equals("Female")) {
			gender = "f";
		}

		String state = selectedStateId;
		String dicipline = selectedClassId;
		String city = selectedCityId;
		// Exam selection is sent unvalidated here, because checkForEmptyFieldEdit has no exam
		// slot.
		String selectedExams = spinner.getSelectedItemsAsString();
		
		String userName = userNameBox.getText().toString();
		String password = passwordBox.getText().toString();
		String confirm_password = confirmPasswordBox.getText().toString();
		// Argument order must match the case positions in checkForEmptyFieldEdit.
		String msg = checkForEmptyFieldEdit(name, mobile, date, gender, state,
				city, dicipline, userName, password, confirm_password,collegename);
		
		
		if (msg.equals("OK")) {
			// A minimal email check: the text needs both "@" and "."; for example, "a@b" is
			// rejected.
			if (!userName.contains("@") || !userName.contains(".")) {
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				alertDialog.setMessage("Invalid email address!");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							}
						});
				alertDialog.show();
			} else if (confirm_password.length() > 0
					&& !password.equals(confirm_password)) {
				Toast.makeText(getActivity(), "Password not matched.",
						Toast.LENGTH_LONG).show();
			} else if(activityName.equalsIgnoreCase("EduwizardsContainer")){
				
				GetStudentEditMethods getStudentEditMethods = new GetStudentEditMethods();
				getStudentEditMethods.init(context, this, userID, name, mobile,
						dicipline, password, state, date, gender, city, selectedExams,
						"onGetSudentEditResponceMethod",collegename);
			}

		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			}
			});
			alertDialog.show();
		}
		}else {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setMessage("No Internet Connectivity!!! ");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show(); 
		}

	}
	/**
	 * Same first-empty-field rule as checkForEmptyField, but with eleven positions and no exam
	 * slot; college name is position 10.
	 */
	public String checkForEmptyFieldEdit(String... params) {

		String msg = "";
		for (int i = 0; i < params.length; i++) {
			if (params[i].equals("") || (params[i].length() == 0)) {
				switch (i) {
				case 0:
					msg = "Please enter your name";
					break;
				case 1:
					msg = "Please enter your mobile number";
					break;
				case 2:
					msg = "Please enter your date of birth";
					break;
				case 3:
					msg = "Please select gender";
					break;
				case 4:
					msg = "Please select your state";
					break;
				case 5:
					msg = "Please select your city";
					break;
				case 6:
					msg = "Please select your discipline";
					break;
				case 7:
					msg = "Please enter your email id";
					break;
				case 8:
					msg = "Please enter a password";
					break;
				case 9:
					msg = "Please confirm password";
					break;
				case 10:
					msg = "Please enter  college name ";
					break;
					
				}
				break;
			}

			else {
				msg = "OK";
			}
		}
		return msg;
	}
/**
 * Same connectivity check, field collection and gender mapping as editProfile, but it also
 * validates the exam selection. In an EduwizardsContainer host it sends the edit request;
 * elsewhere it sends the registration request with the literal values "304" and "GATE".
 */
private void registerUser() {

	isInternetPresent = cd.isConnectingToInternet();
	if (isInternetPresent) {
		
		String name = nameBox.getText().toString();
		String mobile = mobileBox.getText().toString();
		String date = dateOfBirth.getText().toString();
		String gender = "";
		String collegename = CollegeName.getText().toString();
		if (selectedGender.equals("Male")) {
			gender = "m";
		} else if (selectedGender.equals("Female")) {
			gender = "f";
		}

		String state = selectedStateId;
		String city = selectedCityId;
		String selectedExams = spinner.getSelectedItemsAsString();
		Log.v("TAG MULTISELECTED STRING",""+selectedExams);
		String dicipline = selectedClassId;
		String userName = userNameBox.getText().toString();
		String password = passwordBox.getText().toString();
		String confirmPassword = confirmPasswordBox.getText().toString();

		// validate email and call Registration api
		String msg = checkForEmptyField(name, mobile, date, gender, state,
				city, dicipline, selectedExams , userName, password,confirmPassword,collegename);
				
				if (msg.equals("OK")) {
					if (!userName.contains("@") || !userName.contains(".")) {
						AlertDialog alertDialog = new AlertDialog.Builder(context)
								.create();
						alertDialog.setMessage("Invalid email address!");
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									}
								});
						alertDialog.show();
					} else if (confirmPassword.length() > 0
							&& !password.equals(confirmPassword)) {
						Toast.makeText(getActivity(), "Password not matched.",
								Toast.LENGTH_LONG).show();
					} else if(activityName.equalsIgnoreCase("EduwizardsContainer")){
						
						GetStudentEditMethods getStudentEditMethods = new GetStudentEditMethods();
						getStudentEditMethods.init(context, this, userID, name, mobile,
								dicipline, password, state, date, gender, city, selectedExams,
								"onGetSudentEditResponceMethod",collegename);
					}else{
						Log.v("college name ", "collegename"+collegename);
				// Registration request; userID is not passed, since it is empty in this mode.
				GetStudentRegisteredMethods getStudentRegisteredMethods = new GetStudentRegisteredMethods();
				getStudentRegisteredMethods.init(context, this, name, mobile,
						date, gender, state, dicipline, userName, password,
						"304", "GATE", city,collegename,selectedExams);
					}
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			}
			});
			alertDialog.show();
		}
	}else {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setMessage("No Internet Connectivity!!! ");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		}
		});
		alertDialog.show(); 
	}
}

	/**
	 * Builds a new chooser dialog on every image tap and points its three buttons at onClick.
	 * mDialog keeps the latest dialog so onClick can dismiss it.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.test_packages_options, null);

		builder.setView(view);
		mDialog = builder.create();
		mDialog.show();

		openCameraBtn = (Button) view.findViewById(R.id.open_camera_button);
		openCameraBtn.setOnClickListener(this);
		openGalleryBtn = (Button) view.findViewById(R.id.open_gallery_button);
		openGalleryBtn.setOnClickListener(this);
		cancelBtn = (Button) view.findViewById(R.id.cancel_image_button);
		cancelBtn.setOnClickListener(this);

	}

	/**
	 * The gallery result resolves the picked URI to a file path through getPath. The camera result
	 * takes the path from the URI chosen before launch, because the photo was written there. Both
	 * set the path that onDataResponseFromService uploads after registration.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_PICTURE) {
			if (resultCode == getActivity().RESULT_OK) {
				mImageCaptureUri = data.getData();
				selectedImagePath = getPath(mImageCaptureUri);
				userImageView.setImageURI(mImageCaptureUri);
			}
		}

		if (requestCode == CAMERA_REQUEST) {
			if (resultCode == getActivity().RESULT_OK) {
				
				selectedImagePath= mImageCaptureUri.getPath();
				userImageView.setImageURI(mImageCaptureUri);
			}
		}
	}

	/**
	 * Queries the MediaStore DATA column for the URI and reads it from the first row. The query
	 * must return a cursor with at least one row for the read to succeed.
	 */
	public String getPath(Uri uri) {

		Log.i("IMAGE URI###", "URI:" + uri);
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().getContentResolver().query(uri,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();

		Log.i("PICTURE PATH", ""+picturePath);
		return picturePath; 
	}

	/**
	 * Returns the _ID of the first matching image row as a string, or "0" when the query returns
	 * no rows.
	 */
	public static String convertImageUriToFile(Uri imageUri, Activity activity) {

		int imageID = 0;

		String[] proj = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID,
				MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.ImageColumns.ORIENTATION };

		Cursor cursor = activity.managedQuery(imageUri, proj, null, null,
				null);

		int columnIndex = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
		int columnIndexThumb = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
		int file_ColumnIndex = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

		int size = cursor.getCount();
		if (size != 0 && cursor.moveToFirst()) {
			imageID = cursor.getInt(columnIndex);
			int thumbID = cursor.getInt(columnIndexThumb);
			String Path = cursor.getString(file_ColumnIndex);

			String txt = " CapturedImageDetails : \n\n"
					+ " ImageID :" + imageID + "\n"
					+ " ThumbID :" + thumbID + "\n" + " Path :" + Path
					+ "\n";
		}

		return imageID + "";
	}
	
	/**
	 * Parses the city array and hands it to InsertTask, so the inserts run off the UI thread.
	 */
	public void onCityResponseRecieved(RequestData requestDataobj) {
		JsonUtils jsonUtilObj = new JsonUtils(
				requestDataobj.responseData.toString());
		jsonArrForCity = jsonUtilObj.getJsonArray();
		InsertTask in = new InsertTask(context, jsonArrForCity);
		in.execute();
	}

	/**
	 * Opens the database in the constructor, on the calling thread, using the fragment's context
	 * field. It inserts each city row in doInBackground and closes the database after the last
	 * insert.
	 */
	class InsertTask extends AsyncTask<String, Void, String> {

		Context mContext;
		DatabaseHandler db;
		JsonArray jsonArrForCity;

		public InsertTask(Context c, JsonArray jsonArr) {
			mContext = c;
			jsonArrForCity = jsonArr;
			db = new DatabaseHandler(context);
			db.open();
		}

		@Override
		protected String doInBackground(String... params) {

			// Each element must carry state_id, city_id and city_name, because getAsString is
			// called on every one of them.
			for (int count = 0; count < jsonArrForCity.size(); count++) {

				JsonObject obj = jsonArrForCity.get(count).getAsJsonObject();
				String State_id = obj.get("state_id").getAsString();
				String city_id = obj.get("city_id").getAsString();
				String city_name = obj.get("city_name").getAsString();
				db.insertCity(State_id, city_id, city_name);

			}

			db.close();
			return null;
		}

	}
	
}
