/*
 * Holds one package's details in static fields, so the whole process shares a single copy. Each
 * setter overwrites the stored value, and each getter returns the last value set, or null before
 * any set.
 */
package com.sytario.android.clgate.activity;

/**
 * The package chosen on the dashboard, as the purchase details reply gives it.
 */
public class DashboardActivityData
{
	/**
	 * Static rather than per instance: storing a second package replaces every field of the first,
	 * and nothing here ever clears them.
	 */
	private static String	packageID;
	private static String	expriedOn;
	private static String	testName;
	private static String	package_name;
	private static String	purchaseOn;
	private static String	package_imageUrl;
	private static String	isPurchased;

	public static String getPackageID()
	{
		return packageID;
	}

	public static void setPackageID(String packageID)
	{
		DashboardActivityData.packageID = packageID;
	}

	public static String getExpriedOn()
	{
		return expriedOn;
	}

	public static void setExpriedOn(String expriedOn)
	{
		DashboardActivityData.expriedOn = expriedOn;
	}

	public static String getTestName()
	{
		return testName;
	}

	public static void setTestName(String testName)
	{
		DashboardActivityData.testName = testName;
	}

	public static void setPackage_name(String package_name)
	{
		DashboardActivityData.package_name = package_name;
	}

	public static String getPurchaseOn()
	{
		return purchaseOn;
	}

	public static void setPurchaseOn(String purchaseOn)
	{
		DashboardActivityData.purchaseOn = purchaseOn;
	}

	public static String getPackage_ImageUrl()
	{
		return package_imageUrl;
	}

	public static void setPackage_imageUrl(String package_imageUrl)
	{
		DashboardActivityData.package_imageUrl = package_imageUrl;
	}

	public static void setIsPurchased(String isPurchased)
	{
		DashboardActivityData.isPurchased = isPurchased;
	}
}
