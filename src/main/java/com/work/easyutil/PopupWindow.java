/*
 * Declares an empty public class with no fields or methods.
 */
package com.work.easyutil;

public class PopupWindow{

}
