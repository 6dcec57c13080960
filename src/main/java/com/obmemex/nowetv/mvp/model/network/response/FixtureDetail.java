/*
 * Holds one sports fixture record, with match status, dates, league, home and away teams, channel,
 * images, library details, payment type and a genre list. It makes this record Parcelable so it
 * can be passed between Android components. The Parcel constructor and writeToParcel walk every
 * field in one fixed shared order, using the matching typed call for each value. Strings use
 * writeString, counts and status use writeInt, the two time values use writeLong, and genre uses a
 * string list.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FixtureDetail  implements Parcelable {

    private String npvrId;
    private String fixtureId;
    /**
     * The numeric status and its text form are carried side by side. Nothing here converts one
     * into the other or checks that they agree.
     */
    private int matchStatusId;
    private String matchStatusExt;
    /**
     * Both are primitive longs sent with writeLong and readLong. They are 0 on an object only
     * until a parcel or a setter fills them.
     */
    private long matchDate;
    private long officialStartTime;
    private String leagueId;
    private String leagueName;
    private String homeTeamId;
    private String homeTeamFullName;
    private String awayTeamId;
    private String awayTeamFullName;
    /**
     * A primitive int, so it can never be null. An absent value shows up as 0 only if the source
     * left it unset.
     */
    private int roundNum;
    private String channelId;
    private String landscapeImage;
    private String landscapeImage2;
    private String episodeTitle;
    private String libraryId;
    /**
     * A string start time kept next to the long officialStartTime. The class does no conversion or
     * consistency check between the two.
     */
    private String matchStartTime;
    private String itemType;
    private String paymentType;
    /**
     * The list is carried as a plain list of strings, so it needs no element CREATOR when
     * parcelled.
     */
    private List<String> genre;
    private String libraryLogo;

    /**
     * This is the only constructor declared, so instances outside the package and subclasses come
     * through CREATOR. Its reads follow writeToParcel one for one, with ints, longs, strings and
     * the list in the same slots. Inserting a field on one side only misaligns every read that
     * follows.
     */
    protected FixtureDetail(Parcel in) {
        npvrId = in.readString();
        fixtureId = in.readString();
        matchStatusId = in.readInt();
        matchStatusExt = in.readString();
        matchDate = in.readLong();
        officialStartTime = in.readLong();
        leagueId = in.readString();
        leagueName = in.readString();
        homeTeamId = in.readString();
        homeTeamFullName = in.readString();
        awayTeamId = in.readString();
        awayTeamFullName = in.readString();
        roundNum = in.readInt();
        channelId = in.readString();
        landscapeImage = in.readString();
        landscapeImage2 = in.readString();
        episodeTitle = in.readString();
        libraryId = in.readString();
        matchStartTime = in.readString();
        itemType = in.readString();
        paymentType = in.readString();
        // createStringArrayList gives back null when a null list was written, and an empty
        // ArrayList for an empty one. libraryLogo is read after it, so the list must stay in this
        // slot.
        genre = in.createStringArrayList();
        libraryLogo = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds a
     * FixtureDetail from a Parcel.
     */
    public static final Creator<FixtureDetail> CREATOR = new Creator<FixtureDetail>() {
        @Override
        public FixtureDetail createFromParcel(Parcel in) {
            return new FixtureDetail(in);
        }

        @Override
        public FixtureDetail[] newArray(int size) {
            return new FixtureDetail[size];
        }
    };

    /**
     * Returns 0 because no field written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout that the constructor depends on. Any new field
     * needs a write and a read at the same relative position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(npvrId);
        dest.writeString(fixtureId);
        dest.writeInt(matchStatusId);
        dest.writeString(matchStatusExt);
        dest.writeLong(matchDate);
        dest.writeLong(officialStartTime);
        dest.writeString(leagueId);
        dest.writeString(leagueName);
        dest.writeString(homeTeamId);
        dest.writeString(homeTeamFullName);
        dest.writeString(awayTeamId);
        dest.writeString(awayTeamFullName);
        dest.writeInt(roundNum);
        dest.writeString(channelId);
        dest.writeString(landscapeImage);
        dest.writeString(landscapeImage2);
        dest.writeString(episodeTitle);
        dest.writeString(libraryId);
        dest.writeString(matchStartTime);
        dest.writeString(itemType);
        dest.writeString(paymentType);
        // writeStringList handles null by writing a null marker, which the reader turns back into
        // null.
        dest.writeStringList(genre);
        dest.writeString(libraryLogo);
    }

    public String getNpvrId() {
        return npvrId;
    }

    public void setNpvrId(String npvrId) {
        this.npvrId = npvrId;
    }

    public String getFixtureId() {
        return fixtureId;
    }

    public void setFixtureId(String fixtureId) {
        this.fixtureId = fixtureId;
    }

    public int getMatchStatusId() {
        return matchStatusId;
    }

    public void setMatchStatusId(int matchStatusId) {
        this.matchStatusId = matchStatusId;
    }

    public String getMatchStatusExt() {
        return matchStatusExt;
    }

    public void setMatchStatusExt(String matchStatusExt) {
        this.matchStatusExt = matchStatusExt;
    }

    public long getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(long matchDate) {
        this.matchDate = matchDate;
    }

    public long getOfficialStartTime() {
        return officialStartTime;
    }

    public void setOfficialStartTime(long officialStartTime) {
        this.officialStartTime = officialStartTime;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getHomeTeamFullName() {
        return homeTeamFullName;
    }

    public void setHomeTeamFullName(String homeTeamFullName) {
        this.homeTeamFullName = homeTeamFullName;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getAwayTeamFullName() {
        return awayTeamFullName;
    }

    public void setAwayTeamFullName(String awayTeamFullName) {
        this.awayTeamFullName = awayTeamFullName;
    }

    public int getRoundNum() {
        return roundNum;
    }

    public void setRoundNum(int roundNum) {
        this.roundNum = roundNum;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLandscapeImage() {
        return landscapeImage;
    }

    public void setLandscapeImage(String landscapeImage) {
        this.landscapeImage = landscapeImage;
    }

    public String getLandscapeImage2() {
        return landscapeImage2;
    }

    public void setLandscapeImage2(String landscapeImage2) {
        this.landscapeImage2 = landscapeImage2;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public List<String> getGenre() {
        return genre;
    }

    /**
     * The caller's list is kept by reference, not copied, so changes made to it afterwards also
     * change this fixture's genre.
     */
    public void setGenre(List<String> genre) {
        this.genre = genre;
    }

    public String getLibraryLogo() {
        return libraryLogo;
    }

    public void setLibraryLogo(String libraryLogo) {
        this.libraryLogo = libraryLogo;
    }
}
