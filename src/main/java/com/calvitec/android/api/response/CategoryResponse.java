package com.calvitec.android.api.response;

public class CategoryResponse {
}
