/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

public class TeacherView {
}
