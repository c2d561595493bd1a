package com.sytario.android.clgate.activity.pojo;

/**
 * One package row of the dashboard. The screens that use it only keep lists of it.
 */
public class DashboardActivityPOJO
{
}
