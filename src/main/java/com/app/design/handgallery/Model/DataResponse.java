/*
 * Gson target for an API response: a status code, a success flag, a message, a total count and a
 * list of image records. Each record holds a category name, an image string and their numeric ids.
 * The SerializedName annotations fix the JSON keys independently of the field names.
 */
package com.app.design.handgallery.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataResponse implements Serializable {

    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public List<Data> Data;

    public static class Data implements Serializable {

        @SerializedName("Category")
        public String Category;
        @SerializedName("Image")
        public String Image;
        @SerializedName("CategoryId")
        public int CategoryId;
        @SerializedName("ImageId")
        public int ImageId;

    }
}
