/*
 * Describes one promoted app entry: name, image path, pacakge_name, type, id, priority, status and
 * a more-apps link. All of these are held in plain fields with pass-through accessors.
 */
package com.IxneNix.AppObjects;

public class PromotedApps {


    private String app_name;

    private String image_path;

    private String pacakge_name;

    private String app_type;

    /**
     * id, app_priority and status are ints that read 0 until set. No ordering or allowed range is
     * enforced here, so any sorting by priority or filtering by status is left to callers.
     */
    private int id;
    private int app_priority;
    private int status;
    /**
     * more_apps_link is a raw string that nothing here parses or checks.
     */
    private String more_apps_link;

    public String getMore_apps_link() {
        return more_apps_link;
    }

    public void setMore_apps_link(String more_apps_link) {
        this.more_apps_link = more_apps_link;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getApp_priority() {
        return app_priority;
    }

    public void setApp_priority(int app_priority) {
        this.app_priority = app_priority;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getPacakge_name() {
        return pacakge_name;
    }

    public void setPacakge_name(String pacakge_name) {
        this.pacakge_name = pacakge_name;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
