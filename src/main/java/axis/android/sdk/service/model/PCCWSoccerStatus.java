/*
 * Holds the status of one soccer match in sixteen nullable fields: a fixture id, two Joda
 * timestamps, a completion flag, half-time, full-time, extra-period and penalty scores for each
 * side, and stage, status and clock text. Gson builds it through the no-argument constructor and
 * fills it from JSON by the keys in the SerializedName annotations. Callers adjust it through
 * getters, setters or chainable methods that return this. As a Parcelable, writeToParcel emits all
 * sixteen fields in declaration order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. equals, hashCode and toString each cover all sixteen fields.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Object containing status information about a past or live Soccer match 
 */
@ApiModel(description = "Object containing status information about a past or live Soccer match ")

public class PCCWSoccerStatus implements Parcelable {

  /**
   * Kept as a String, so it is compared and hashed as text, not as a number; it is null until set
   * or deserialized.
   */
  @SerializedName("fixtureId")
  private String fixtureId = null;

  /**
   * Joda DateTime fields: equals on DateTime compares both the instant and the chronology,
   * including the time zone, so the same moment in two zones makes two statuses unequal. When
   * parcelled they take Parcel.writeValue's Serializable path, because DateTime is not a
   * Parcelable.
   */
  @SerializedName("retrieved")
  private DateTime retrieved = null;

  @SerializedName("modified")
  private DateTime modified = null;

  /**
   * Boxed Boolean with three states, true, false or null when no value was supplied; a caller that
   * unboxes it must check for null first.
   */
  @SerializedName("complete")
  private Boolean complete = null;

  /**
   * All eight score fields are Strings, not numbers: equals compares them as text, so "1" and "01"
   * differ, and any arithmetic needs the caller to parse them.
   */
  @SerializedName("homeTeamHalfTimeScore")
  private String homeTeamHalfTimeScore = null;

  @SerializedName("homeTeamFullTimeScore")
  private String homeTeamFullTimeScore = null;

  @SerializedName("homeTeamExtraPeriodScore")
  private String homeTeamExtraPeriodScore = null;

  @SerializedName("homeTeamPenaltyScore")
  private String homeTeamPenaltyScore = null;

  @SerializedName("awayTeamHalfTimeScore")
  private String awayTeamHalfTimeScore = null;

  @SerializedName("awayTeamFullTimeScore")
  private String awayTeamFullTimeScore = null;

  @SerializedName("awayTeamExtraPeriodScore")
  private String awayTeamExtraPeriodScore = null;

  @SerializedName("awayTeamPenaltyScore")
  private String awayTeamPenaltyScore = null;

  /**
   * Stage, status id, status name and clock are also kept as plain text, with no validation here.
   */
  @SerializedName("matchStage")
  private String matchStage = null;

  @SerializedName("matchStatusExtId")
  private String matchStatusExtId = null;

  @SerializedName("matchStatusName")
  private String matchStatusName = null;

  @SerializedName("matchTime")
  private String matchTime = null;

  /**
   * Chainable setter: it returns this, so new PCCWSoccerStatus().fixtureId(id).matchStage(stage)
   * builds a status in one expression; each other field has a chainable method that works the same
   * way.
   */
  public PCCWSoccerStatus fixtureId(String fixtureId) {
    this.fixtureId = fixtureId;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `id`. Included in item detail `customFields` as `FixtureId` 
   * @return fixtureId
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `id`. Included in item detail `customFields` as `FixtureId` ")
  public String getFixtureId() {
    return fixtureId;
  }

  public void setFixtureId(String fixtureId) {
    this.fixtureId = fixtureId;
  }

  /**
   * Stores the reference as given; Joda DateTime is immutable, so sharing the object with the
   * caller cannot later change this status.
   */
  public PCCWSoccerStatus retrieved(DateTime retrieved) {
    this.retrieved = retrieved;
    return this;
  }

  /**
   * The time that the score was retrieved from PCCW
   * @return retrieved
  **/
  @ApiModelProperty(example = "null", value = "The time that the score was retrieved from PCCW")
  public DateTime getRetrieved() {
    return retrieved;
  }

  /**
   * Plain setters accept null and return nothing; use the chainable form to set several fields in
   * one expression.
   */
  public void setRetrieved(DateTime retrieved) {
    this.retrieved = retrieved;
  }

  public PCCWSoccerStatus modified(DateTime modified) {
    this.modified = modified;
    return this;
  }

  /**
   * The time that the score was last updated by PCCW
   * @return modified
  **/
  @ApiModelProperty(example = "null", value = "The time that the score was last updated by PCCW")
  public DateTime getModified() {
    return modified;
  }

  public void setModified(DateTime modified) {
    this.modified = modified;
  }

  /**
   * Passing null returns the flag to its unset state, which toString shows as null and equals
   * treats as distinct from false.
   */
  public PCCWSoccerStatus complete(Boolean complete) {
    this.complete = complete;
    return this;
  }

  /**
   * `true` if the match is currently in progress. This is determined from the `completed = matchStage === '3'` 
   * @return complete
  **/
  @ApiModelProperty(example = "null", value = "`true` if the match is currently in progress. This is determined from the `completed = matchStage === '3'` ")
  public Boolean getComplete() {
    return complete;
  }

  public void setComplete(Boolean complete) {
    this.complete = complete;
  }

  public PCCWSoccerStatus homeTeamHalfTimeScore(String homeTeamHalfTimeScore) {
    this.homeTeamHalfTimeScore = homeTeamHalfTimeScore;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `home_team.ht_score`. Included in item detail `customMetadata` as `HomeTeamHalfTimeScore` 
   * @return homeTeamHalfTimeScore
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `home_team.ht_score`. Included in item detail `customMetadata` as `HomeTeamHalfTimeScore` ")
  public String getHomeTeamHalfTimeScore() {
    return homeTeamHalfTimeScore;
  }

  public void setHomeTeamHalfTimeScore(String homeTeamHalfTimeScore) {
    this.homeTeamHalfTimeScore = homeTeamHalfTimeScore;
  }

  public PCCWSoccerStatus homeTeamFullTimeScore(String homeTeamFullTimeScore) {
    this.homeTeamFullTimeScore = homeTeamFullTimeScore;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `home_team.ft_score`. Included in item detail `customMetadata` as `HomeTeamFullTimeScore` 
   * @return homeTeamFullTimeScore
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `home_team.ft_score`. Included in item detail `customMetadata` as `HomeTeamFullTimeScore` ")
  public String getHomeTeamFullTimeScore() {
    return homeTeamFullTimeScore;
  }

  public void setHomeTeamFullTimeScore(String homeTeamFullTimeScore) {
    this.homeTeamFullTimeScore = homeTeamFullTimeScore;
  }

  public PCCWSoccerStatus homeTeamExtraPeriodScore(String homeTeamExtraPeriodScore) {
    this.homeTeamExtraPeriodScore = homeTeamExtraPeriodScore;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `home_team.ext_score`. Included in item detail `customMetadata` as `HomeTeamExtraPeriodScore` 
   * @return homeTeamExtraPeriodScore
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `home_team.ext_score`. Included in item detail `customMetadata` as `HomeTeamExtraPeriodScore` ")
  public String getHomeTeamExtraPeriodScore() {
    return homeTeamExtraPeriodScore;
  }

  public void setHomeTeamExtraPeriodScore(String homeTeamExtraPeriodScore) {
    this.homeTeamExtraPeriodScore = homeTeamExtraPeriodScore;
  }

  public PCCWSoccerStatus homeTeamPenaltyScore(String homeTeamPenaltyScore) {
    this.homeTeamPenaltyScore = homeTeamPenaltyScore;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `home_team.pen_score`. Included in item detail `customMetadata` as `HomeTeamPenaltyScore` 
   * @return homeTeamPenaltyScore
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `home_team.pen_score`. Included in item detail `customMetadata` as `HomeTeamPenaltyScore` ")
  public String getHomeTeamPenaltyScore() {
    return homeTeamPenaltyScore;
  }

  public void setHomeTeamPenaltyScore(String homeTeamPenaltyScore) {
    this.homeTeamPenaltyScore = homeTeamPenaltyScore;
  }

  public PCCWSoccerStatus awayTeamHalfTimeScore(String awayTeamHalfTimeScore) {
    this.awayTeamHalfTimeScore = awayTeamHalfTimeScore;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `away_team.ht_score`. Included in item detail `customMetadata` as `AwayTeamHalfTimeScore` 
   * @return awayTeamHalfTimeScore
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `away_team.ht_score`. Included in item detail `customMetadata` as `AwayTeamHalfTimeScore` ")
  public String getAwayTeamHalfTimeScore() {
    return awayTeamHalfTimeScore;
  }

  public void setAwayTeamHalfTimeScore(String awayTeamHalfTimeScore) {
    this.awayTeamHalfTimeScore = awayTeamHalfTimeScore;
  }

  public PCCWSoccerStatus awayTeamFullTimeScore(String awayTeamFullTimeScore) {
    this.awayTeamFullTimeScore = awayTeamFullTimeScore;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `away_team.ft_score`. Included in item detail `customMetadata` as `AwayTeamFullTimeScore` 
   * @return awayTeamFullTimeScore
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `away_team.ft_score`. Included in item detail `customMetadata` as `AwayTeamFullTimeScore` ")
  public String getAwayTeamFullTimeScore() {
    return awayTeamFullTimeScore;
  }

  public void setAwayTeamFullTimeScore(String awayTeamFullTimeScore) {
    this.awayTeamFullTimeScore = awayTeamFullTimeScore;
  }

  public PCCWSoccerStatus awayTeamExtraPeriodScore(String awayTeamExtraPeriodScore) {
    this.awayTeamExtraPeriodScore = awayTeamExtraPeriodScore;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `away_team.ext_score`. Included in item detail `customMetadata` as `AwayTeamExtraPeriodScore` 
   * @return awayTeamExtraPeriodScore
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `away_team.ext_score`. Included in item detail `customMetadata` as `AwayTeamExtraPeriodScore` ")
  public String getAwayTeamExtraPeriodScore() {
    return awayTeamExtraPeriodScore;
  }

  public void setAwayTeamExtraPeriodScore(String awayTeamExtraPeriodScore) {
    this.awayTeamExtraPeriodScore = awayTeamExtraPeriodScore;
  }

  public PCCWSoccerStatus awayTeamPenaltyScore(String awayTeamPenaltyScore) {
    this.awayTeamPenaltyScore = awayTeamPenaltyScore;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `away_team.pen_status`. Included in item detail `customMetadata` as `AwayTeamPenaltyScore` 
   * @return awayTeamPenaltyScore
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `away_team.pen_status`. Included in item detail `customMetadata` as `AwayTeamPenaltyScore` ")
  public String getAwayTeamPenaltyScore() {
    return awayTeamPenaltyScore;
  }

  public void setAwayTeamPenaltyScore(String awayTeamPenaltyScore) {
    this.awayTeamPenaltyScore = awayTeamPenaltyScore;
  }

  public PCCWSoccerStatus matchStage(String matchStage) {
    this.matchStage = matchStage;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `fixture_status.match_stage`. Included in item detail `customMetadata` as `MatchStage` 
   * @return matchStage
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `fixture_status.match_stage`. Included in item detail `customMetadata` as `MatchStage` ")
  public String getMatchStage() {
    return matchStage;
  }

  public void setMatchStage(String matchStage) {
    this.matchStage = matchStage;
  }

  public PCCWSoccerStatus matchStatusExtId(String matchStatusExtId) {
    this.matchStatusExtId = matchStatusExtId;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `fixture_status.ext_id`. Included in item detail `customMetadata` as `MatchStatusExtId` 
   * @return matchStatusExtId
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `fixture_status.ext_id`. Included in item detail `customMetadata` as `MatchStatusExtId` ")
  public String getMatchStatusExtId() {
    return matchStatusExtId;
  }

  public void setMatchStatusExtId(String matchStatusExtId) {
    this.matchStatusExtId = matchStatusExtId;
  }

  public PCCWSoccerStatus matchStatusName(String matchStatusName) {
    this.matchStatusName = matchStatusName;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `fixture_status.match_status_name`. Included in item detail `customMetadata` as `MatchStatusName` 
   * @return matchStatusName
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `fixture_status.match_status_name`. Included in item detail `customMetadata` as `MatchStatusName` ")
  public String getMatchStatusName() {
    return matchStatusName;
  }

  public void setMatchStatusName(String matchStatusName) {
    this.matchStatusName = matchStatusName;
  }

  public PCCWSoccerStatus matchTime(String matchTime) {
    this.matchTime = matchTime;
    return this;
  }

  /**
   * Mapped from `getSoccerLives` `rtime`. 
   * @return matchTime
  **/
  @ApiModelProperty(example = "null", value = "Mapped from `getSoccerLives` `rtime`. ")
  public String getMatchTime() {
    return matchTime;
  }

  public void setMatchTime(String matchTime) {
    this.matchTime = matchTime;
  }


  /**
   * Compares all sixteen fields with Objects.equals, so a null matches only a null; the getClass
   * check keeps subclass instances from equalling this class. A field added here must also be
   * added to hashCode, toString and both parcel methods.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PCCWSoccerStatus pccWSoccerStatus = (PCCWSoccerStatus) o;
    return Objects.equals(this.fixtureId, pccWSoccerStatus.fixtureId) &&
        Objects.equals(this.retrieved, pccWSoccerStatus.retrieved) &&
        Objects.equals(this.modified, pccWSoccerStatus.modified) &&
        Objects.equals(this.complete, pccWSoccerStatus.complete) &&
        Objects.equals(this.homeTeamHalfTimeScore, pccWSoccerStatus.homeTeamHalfTimeScore) &&
        Objects.equals(this.homeTeamFullTimeScore, pccWSoccerStatus.homeTeamFullTimeScore) &&
        Objects.equals(this.homeTeamExtraPeriodScore, pccWSoccerStatus.homeTeamExtraPeriodScore) &&
        Objects.equals(this.homeTeamPenaltyScore, pccWSoccerStatus.homeTeamPenaltyScore) &&
        Objects.equals(this.awayTeamHalfTimeScore, pccWSoccerStatus.awayTeamHalfTimeScore) &&
        Objects.equals(this.awayTeamFullTimeScore, pccWSoccerStatus.awayTeamFullTimeScore) &&
        Objects.equals(this.awayTeamExtraPeriodScore, pccWSoccerStatus.awayTeamExtraPeriodScore) &&
        Objects.equals(this.awayTeamPenaltyScore, pccWSoccerStatus.awayTeamPenaltyScore) &&
        Objects.equals(this.matchStage, pccWSoccerStatus.matchStage) &&
        Objects.equals(this.matchStatusExtId, pccWSoccerStatus.matchStatusExtId) &&
        Objects.equals(this.matchStatusName, pccWSoccerStatus.matchStatusName) &&
        Objects.equals(this.matchTime, pccWSoccerStatus.matchTime);
  }

  /**
   * Objects.hash over the same sixteen fields that equals compares, so equal objects get equal
   * hashes; an all-null instance hashes without error because Objects.hash accepts nulls.
   */
  @Override
  public int hashCode() {
    return Objects.hash(fixtureId, retrieved, modified, complete, homeTeamHalfTimeScore, homeTeamFullTimeScore, homeTeamExtraPeriodScore, homeTeamPenaltyScore, awayTeamHalfTimeScore, awayTeamFullTimeScore, awayTeamExtraPeriodScore, awayTeamPenaltyScore, matchStage, matchStatusExtId, matchStatusName, matchTime);
  }


  /**
   * Builds a multi-line dump with one field per line, each indented by four spaces; e.g. a status
   * with only fixtureId "F1" set renders as the header line, "    fixtureId: F1", fifteen "name:
   * null" lines, and a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PCCWSoccerStatus {\n");
    
    sb.append("    fixtureId: ").append(toIndentedString(fixtureId)).append("\n");
    // DateTime values print through their own toString; a null field prints the literal text null
    // instead of throwing.
    sb.append("    retrieved: ").append(toIndentedString(retrieved)).append("\n");
    sb.append("    modified: ").append(toIndentedString(modified)).append("\n");
    sb.append("    complete: ").append(toIndentedString(complete)).append("\n");
    sb.append("    homeTeamHalfTimeScore: ").append(toIndentedString(homeTeamHalfTimeScore)).append("\n");
    sb.append("    homeTeamFullTimeScore: ").append(toIndentedString(homeTeamFullTimeScore)).append("\n");
    sb.append("    homeTeamExtraPeriodScore: ").append(toIndentedString(homeTeamExtraPeriodScore)).append("\n");
    sb.append("    homeTeamPenaltyScore: ").append(toIndentedString(homeTeamPenaltyScore)).append("\n");
    sb.append("    awayTeamHalfTimeScore: ").append(toIndentedString(awayTeamHalfTimeScore)).append("\n");
    sb.append("    awayTeamFullTimeScore: ").append(toIndentedString(awayTeamFullTimeScore)).append("\n");
    sb.append("    awayTeamExtraPeriodScore: ").append(toIndentedString(awayTeamExtraPeriodScore)).append("\n");
    sb.append("    awayTeamPenaltyScore: ").append(toIndentedString(awayTeamPenaltyScore)).append("\n");
    sb.append("    matchStage: ").append(toIndentedString(matchStage)).append("\n");
    sb.append("    matchStatusExtId: ").append(toIndentedString(matchStatusExtId)).append("\n");
    sb.append("    matchStatusName: ").append(toIndentedString(matchStatusName)).append("\n");
    sb.append("    matchTime: ").append(toIndentedString(matchTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null becomes the text null; otherwise each newline inside the value's toString gains four
    // spaces so continuation lines sit under the field label, e.g. "a\nb" becomes "a\n    b". The
    // field types here are Strings, DateTimes and a Boolean, so this only matters when a value's
    // text itself contains a newline.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }



  /**
   * Android's Parcelable contract needs this public static CREATOR; createFromParcel delegates to
   * the package-private Parcel constructor, and newArray only allocates an array of nulls of the
   * requested size.
   */
  public static final Parcelable.Creator<PCCWSoccerStatus> CREATOR = new Parcelable.Creator<PCCWSoccerStatus>() {
    @Override
    public PCCWSoccerStatus createFromParcel(Parcel in) {
      return new PCCWSoccerStatus(in);
    }

    @Override
    public PCCWSoccerStatus[] newArray(int size) {
      return new PCCWSoccerStatus[size];
    }
  };

  /**
   * Must read the sixteen values in exactly the order writeToParcel writes them, because the
   * Parcel holds no field names; a swapped pair would assign the wrong value or throw
   * ClassCastException on the cast.
   */
  PCCWSoccerStatus(Parcel in) {
    // String and Boolean are built-in Parcel value types, so readValue needs no class loader and
    // null is passed; a field written as null comes back as null.
    fixtureId = (String) in.readValue(null);
    // Passes DateTime's own class loader so readValue can deserialize the Serializable form that
    // writeToParcel produced.
    retrieved = (DateTime) in.readValue(DateTime.class.getClassLoader());
    modified = (DateTime) in.readValue(DateTime.class.getClassLoader());
    complete = (Boolean) in.readValue(null);
    homeTeamHalfTimeScore = (String) in.readValue(null);
    homeTeamFullTimeScore = (String) in.readValue(null);
    homeTeamExtraPeriodScore = (String) in.readValue(null);
    homeTeamPenaltyScore = (String) in.readValue(null);
    awayTeamHalfTimeScore = (String) in.readValue(null);
    awayTeamFullTimeScore = (String) in.readValue(null);
    awayTeamExtraPeriodScore = (String) in.readValue(null);
    awayTeamPenaltyScore = (String) in.readValue(null);
    matchStage = (String) in.readValue(null);
    matchStatusExtId = (String) in.readValue(null);
    matchStatusName = (String) in.readValue(null);
    matchTime = (String) in.readValue(null);
  }

  /**
   * No-argument constructor used by Gson and by callers that build an instance field by field;
   * every field starts null.
   */
  public PCCWSoccerStatus() {
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * writeValue tags each value with its type before the data, so nulls and the mix of String,
   * DateTime and Boolean values round-trip; this order is the contract the Parcel constructor
   * reads against, and flags is not used.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(fixtureId);
    dest.writeValue(retrieved);
    dest.writeValue(modified);
    dest.writeValue(complete);
    dest.writeValue(homeTeamHalfTimeScore);
    dest.writeValue(homeTeamFullTimeScore);
    dest.writeValue(homeTeamExtraPeriodScore);
    dest.writeValue(homeTeamPenaltyScore);
    dest.writeValue(awayTeamHalfTimeScore);
    dest.writeValue(awayTeamFullTimeScore);
    dest.writeValue(awayTeamExtraPeriodScore);
    dest.writeValue(awayTeamPenaltyScore);
    dest.writeValue(matchStage);
    dest.writeValue(matchStatusExtId);
    dest.writeValue(matchStatusName);
    dest.writeValue(matchTime);
  }
}
