/*
 * Stores favorite images in one SQLite table, HandGallery, with category id, category, image id
 * and image columns. Adding inserts a row, removing deletes every row with the given image id, and
 * the check reports whether any row has that id. Each write reopens the writable database and
 * closes it afterwards.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.design.handgallery.Model.ImageFavorite;

public class FavoriteDatabase  extends SQLiteOpenHelper {
    /**
     * Field initializers run after the super constructor, so the helper already knows its name and
     * version when it opens the database here at construction time.
     */
    public SQLiteDatabase database = getWritableDatabase();

    public FavoriteDatabase(Context context) {
        // Version 1; raising it runs onUpgrade, which drops the table and recreates it empty, so
        // saved favorites are lost.
        super(context, "Hand_Favorite_Gallery", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE HandGallery(CategoryId TEXT,Category TEXT,ImageId TEXT,Image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS HandGallery");
        db.execSQL("CREATE TABLE HandGallery(CategoryId TEXT,Category TEXT,ImageId TEXT,Image TEXT)");
    }

    public void addFavorite(ImageFavorite imageFavorite) {
        try {
            this.database = getWritableDatabase();
        } catch (SQLException e) {
            new Exception("Error with DB Open");
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("CategoryId", Integer.valueOf(imageFavorite.CategoryId));
        contentValues.put("Category", imageFavorite.Category);
        // The ids go into TEXT columns, so ImageId 42 is kept as "42", and that matches the
        // String.valueOf(42) used by removeFavorite and isFavorite.
        contentValues.put("ImageId", Integer.valueOf(imageFavorite.ImageId));
        contentValues.put("Image", imageFavorite.Image);
        this.database.insert("HandGallery", null, contentValues);
        this.database.close();
    }

    public void removeFavorite(ImageFavorite imageFavorite) {
        try {
            this.database = getWritableDatabase();
        } catch (SQLException e) {
            new Exception("Error with DB Open");
        }
        this.database.delete("HandGallery", "ImageId = ?", new String[]{String.valueOf(imageFavorite.ImageId)});
        this.database.close();
    }

    public boolean isFavorite(String imageId) {
        try (Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM HandGallery where ImageId=?", new String[]{String.valueOf(imageId)}, null)) {
            // Inserts do not check for an existing row, so one ImageId can have several rows; any
            // count above zero counts as a favorite.
            if (cursor == null || cursor.getCount() <= 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void close() {
        this.database.close();
        super.close();
    }
}
