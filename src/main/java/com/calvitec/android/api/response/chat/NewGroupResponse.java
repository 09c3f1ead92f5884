package com.calvitec.android.api.response.chat;

public class NewGroupResponse {
}
