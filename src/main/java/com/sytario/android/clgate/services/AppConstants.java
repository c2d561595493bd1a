package com.sytario.android.clgate.services;

/**
 * Names of the web service actions the services send.
 */
public class AppConstants
{
	public enum METHOD_LIST
	{
		GetResultUrl,
		getBuyTestPkgDetail,
		getGCMUserRegisteredMethods,
		getInstructionPage,
		getPartnerPackageDetail,
		getPartnerPackageLists,
		getPartnerPkgContentDetail,
		getPartnerPkgCoursesDurationDetail,
		getPartnerPkgCoursesSubjectDetail,
		getQuestionListFromGivenTestId,
		getResultChapterWise,
		getResultDifficultyLevelWise,
		getResultNegativeMarkingWise,
		getResultOverallSummary,
		getResultQuestionsWise,
		getResultScoringScheme,
		getResultSectionWise,
		getStudentBuyTestPkgDetail,
		getStudentRegisteredFromInstituteApp,
		getStudentTestDetail,
		getStudentTestList,
		getTestListInPackage,
		markQuestion,
		moveToNextQuestionFromCurrent,
		resetQuestion,
		submitTest,
		updateAnswer;

		/** The action string sent to the web service: the constant's own name. */
		public String getMethodName()
		{
			return name();
		}
	}
}
