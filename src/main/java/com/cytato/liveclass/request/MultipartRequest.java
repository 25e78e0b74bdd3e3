/*
 * Declares a class with no fields or methods.
 */
package com.cytato.liveclass.request;

public class MultipartRequest {
}
