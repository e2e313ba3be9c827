package com.eltanix.activity;

//空类，无实际意义
public final class ActivityStub {

}
