package me.yokeyword.sample.model;

/**
 * One row of the todos table: a saved place, whose content is its meeting count or a status code.
 */
public class LocationItem {
    private long id;
    private String title;
    private String content;
    private Double lat;
    private Double lng;

    public LocationItem(long id, String title, String content, Double lat, Double lng) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.lat = lat;
        this.lng = lng;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
