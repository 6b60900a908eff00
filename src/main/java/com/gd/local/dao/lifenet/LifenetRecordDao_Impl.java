/*
 * Declares the LifenetRecordDao implementation; its body defines no members.
 */
package com.gd.local.dao.lifenet;

public final class LifenetRecordDao_Impl implements LifenetRecordDao
{}
