/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.work.easyview;

public class NormalMapView{

}
