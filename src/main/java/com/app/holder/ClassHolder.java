package com.app.holder;

public class ClassHolder {
    public Class[] clzz = new Class[0];
}
