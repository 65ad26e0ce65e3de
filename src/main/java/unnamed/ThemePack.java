/*
 * A Gson and Serializable model of a theme pack. Its themes, app id, name and thumbnail map to the
 * annotated JSON keys, while selected, sortOrder and version are plain fields.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemePack implements Serializable {
    @SerializedName("themes")
    private ArrayList<Theme> themes;

    @SerializedName("appId")
    private String appId;

    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * A default Gson also serializes these unannotated fields under their field names, since none
     * of them is transient.
     */
    public boolean selected;
    public int sortOrder;
    public int version;


    public ArrayList<Theme> getThemes() {
        return themes;
    }

    public String getAppId() { return appId; }

    public String getName() {
        return name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getVersion() {
        return version;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setThemes(ArrayList<Theme> themes) {
        this.themes = themes;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Returns the whole object as JSON, including the themes list and the plain fields; a
        // default Gson leaves out fields that are null.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
