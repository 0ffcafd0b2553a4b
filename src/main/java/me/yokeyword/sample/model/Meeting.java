/*
 * Value object with twelve fields that the constructor sets once and that are only read
 * afterwards, since there are no setters.
 */
package me.yokeyword.sample.model;

/**
 * One meeting of the server's reply. The list shows the name as its title, the address as its
 * content and the day text ("MON" in favourites, else empty) as its extra info.
 */
public class Meeting {
    /**
     * Boxed, so unlike the other fields it can hold null.
     */
    private Long id;
    private int serial;
    private String name;
    private String address;
    private int day;
    private String time;
    private String endTime;
    private String distance;
    private String extraInfo;
    private int todayFlag;
    private double latitude;
    private double longitude;

    /**
     * Arguments follow the field order; the last two are latitude and then longitude.
     */
    public Meeting(Long id, int serial, String name, String address, int day, String time, String endTime,
                   String distance, String extraInfo, int todayFlag, double latitude, double longitude) {
        this.id = id;
        this.serial = serial;
        this.name = name;
        this.address = address;
        this.day = day;
        this.time = time;
        this.endTime = endTime;
        this.distance = distance;
        this.extraInfo = extraInfo;
        this.todayFlag = todayFlag;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() {
        return id;
    }

    public int getSerial() {
        return serial;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the name, so code that reads a title, as the list does, shows the meeting's name.
     */
    public String getTitle() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the address, the same value as getAddress, for code that reads a content field.
     */
    public String getContent() {
        return address;
    }

    public int getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getTodayFlag() {
        return todayFlag;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
