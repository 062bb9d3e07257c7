/*
 * Carries one paged JSON reply decoded by Gson: the response_code, pagination_link and data keys
 * fill the three fields, and data holds IslamicEvents items.
 */
package com.valbeza.android.unity.ui.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IslamicEventsResponse {
@SerializedName("response_code")
private Integer responseCode;
@SerializedName("pagination_link")
private String paginationLink;
/**
 * Stays null when the reply has no data key, so check it before iterating.
 */
@SerializedName("data")
private List<IslamicEvents> data = null;

public Integer getResponseCode() {
return responseCode;
}

public void setResponseCode(Integer responseCode) {
this.responseCode = responseCode;
}

public String getPaginationLink() {
return paginationLink;
}

public void setPaginationLink(String paginationLink) {
this.paginationLink = paginationLink;
}

public List<IslamicEvents> getData() {
return data;
}

public void setData(List<IslamicEvents> data) {
this.data = data;
}

}
