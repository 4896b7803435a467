/*
 * Plain record of one favourite image with its category and image strings and their ids; the
 * no-argument constructor leaves empty strings and zero ids.
 */
package com.app.design.handgallery.Model;

public class ImageFavorite {

    public String Category = "";
    public String Image = "";
    public int CategoryId = 0;
    public int ImageId = 0;

    public ImageFavorite() {}

    public ImageFavorite(String category, String image, int categoryId, int imageId) {
        Category = category;
        Image = image;
        CategoryId = categoryId;
        ImageId = imageId;
    }
}
