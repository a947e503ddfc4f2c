/*
 * Holds one control event of eight optional fields, two booleans and six strings, and moves it to
 * and from a Thrift protocol. A string field counts as present when it is non-null. Each boolean
 * has a slot in a private presence array instead, since a primitive cannot be null. read fills
 * fields by numeric id and skips unknown ids or mismatched wire types. write emits only present
 * fields in id order and ends with a stop marker. equals, compareTo and toString all check
 * presence before looking at values, so an unset field's raw value never affects their results.
 */
package com.amazon.storm.lightning.services;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Implements the raw TBase interface, so compareTo takes Object and casts after a class check.
 */
public class LControlEvent implements TBase, Serializable {
  /**
   * Struct name passed to writeStructBegin; the field descriptors below pair each name with its
   * wire type and numeric id.
   */
  private static final TStruct STRUCT_DESC = new TStruct("LControlEvent");
  /**
   * Ids 1 to 8 here must match the case labels in read; changing an id or type on one side only
   * makes read skip the field.
   */
  private static final TField SHOW_TUTORIAL_FIELD_DESC = new TField("showTutorial", TType.BOOL, (short)1);
  private static final TField INSTALLATION_UUID_FIELD_DESC = new TField("installationUuid", TType.STRING, (short)2);
  private static final TField APP_VERSION_FIELD_DESC = new TField("appVersion", TType.STRING, (short)3);
  private static final TField BUILD_INFO_FIELD_DESC = new TField("buildInfo", TType.STRING, (short)4);
  private static final TField OS_VERSION_FIELD_DESC = new TField("osVersion", TType.STRING, (short)5);
  private static final TField FRIENDLY_NAME_FIELD_DESC = new TField("friendlyName", TType.STRING, (short)6);
  private static final TField DSN_FIELD_DESC = new TField("dsn", TType.STRING, (short)7);
  private static final TField UNENCRYPTED_INPUTS_FIELD_DESC = new TField("unencryptedInputs", TType.BOOL, (short)8);

  /**
   * These fields are public, so code can assign them directly. For the two booleans that bypasses
   * the presence flag: setting showTutorial = true without setShowTutorial leaves
   * isSetShowTutorial false, and write then omits it.
   */
  public boolean showTutorial;
  public String installationUuid;
  public String appVersion;
  public String buildInfo;
  public String osVersion;
  public String friendlyName;
  public String dsn;
  public boolean unencryptedInputs;

  // isset flags for the primitive fields
  private static final int __SHOWTUTORIAL_ISSET_ID = 0;
  private static final int __UNENCRYPTEDINPUTS_ISSET_ID = 1;
  /**
   * Sized to the two primitive fields; adding another primitive field needs a new index and a
   * larger array.
   */
  private boolean[] __isset_vector = new boolean[2];

  public LControlEvent() {
  }

  /**
   * Copies presence flags first, then values. The booleans are copied whatever their flags, so raw
   * values carry over even when unset. Strings are copied only when non-null, and the reference is
   * shared, which is harmless because String is immutable.
   */
  public LControlEvent(
    LControlEvent other)  {
    // Copies other's flag array length, which equals this one's since both are created with size
    // 2.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.showTutorial = other.showTutorial;
    if (other.isSetInstallationUuid()) {
      this.installationUuid = other.installationUuid;
    }
    if (other.isSetAppVersion()) {
      this.appVersion = other.appVersion;
    }
    if (other.isSetBuildInfo()) {
      this.buildInfo = other.buildInfo;
    }
    if (other.isSetOsVersion()) {
      this.osVersion = other.osVersion;
    }
    if (other.isSetFriendlyName()) {
      this.friendlyName = other.friendlyName;
    }
    if (other.isSetDsn()) {
      this.dsn = other.dsn;
    }
    this.unencryptedInputs = other.unencryptedInputs;
  }

  /**
   * A new instance made through the copy constructor; later setter calls on either object do not
   * affect the other.
   */
  public LControlEvent deepCopy() {
    return new LControlEvent(this);
  }

  /**
   * Returns the object to its freshly constructed state: both flags false, both booleans false,
   * all strings null.
   */
  public void clear() {
    setShowTutorialIsSet(false);
    this.showTutorial = false;
    this.installationUuid = null;
    this.appVersion = null;
    this.buildInfo = null;
    this.osVersion = null;
    this.friendlyName = null;
    this.dsn = null;
    setUnencryptedInputsIsSet(false);
    this.unencryptedInputs = false;
  }

  public boolean isShowTutorial() {
    return this.showTutorial;
  }

  public void setShowTutorial(boolean showTutorial) {
    this.showTutorial = showTutorial;
    setShowTutorialIsSet(true);
  }

  /**
   * Clears only the flag; isShowTutorial still returns the last value, but equals, compareTo,
   * write and toString treat the field as absent.
   */
  public void unsetShowTutorial() {
    __isset_vector[__SHOWTUTORIAL_ISSET_ID] = false;
  }

  public boolean isSetShowTutorial() {
    return __isset_vector[__SHOWTUTORIAL_ISSET_ID];
  }

  /**
   * Called by setShowTutorial, read and clear to record presence without touching the value.
   */
  public void setShowTutorialIsSet(boolean value) {
    __isset_vector[__SHOWTUTORIAL_ISSET_ID] = value;
  }

  public String getInstallationUuid() {
    return this.installationUuid;
  }

  /**
   * Passing null here is the same as unsetInstallationUuid, since presence is derived from the
   * reference.
   */
  public void setInstallationUuid(String installationUuid) {
    this.installationUuid = installationUuid;
  }

  public void unsetInstallationUuid() {
    this.installationUuid = null;
  }

  public boolean isSetInstallationUuid() {
    return this.installationUuid != null;
  }

  /**
   * Only the false case acts; true cannot make a null string present, so a value must come from
   * the setter. The same holds for the other string fields below.
   */
  public void setInstallationUuidIsSet(boolean value) {
    if (!value) {
      this.installationUuid = null;
    }
  }

  public String getAppVersion() {
    return this.appVersion;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void unsetAppVersion() {
    this.appVersion = null;
  }

  public boolean isSetAppVersion() {
    return this.appVersion != null;
  }

  public void setAppVersionIsSet(boolean value) {
    if (!value) {
      this.appVersion = null;
    }
  }

  public String getBuildInfo() {
    return this.buildInfo;
  }

  public void setBuildInfo(String buildInfo) {
    this.buildInfo = buildInfo;
  }

  public void unsetBuildInfo() {
    this.buildInfo = null;
  }

  public boolean isSetBuildInfo() {
    return this.buildInfo != null;
  }

  public void setBuildInfoIsSet(boolean value) {
    if (!value) {
      this.buildInfo = null;
    }
  }

  public String getOsVersion() {
    return this.osVersion;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public void unsetOsVersion() {
    this.osVersion = null;
  }

  public boolean isSetOsVersion() {
    return this.osVersion != null;
  }

  public void setOsVersionIsSet(boolean value) {
    if (!value) {
      this.osVersion = null;
    }
  }

  public String getFriendlyName() {
    return this.friendlyName;
  }

  public void setFriendlyName(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  public void unsetFriendlyName() {
    this.friendlyName = null;
  }

  public boolean isSetFriendlyName() {
    return this.friendlyName != null;
  }

  public void setFriendlyNameIsSet(boolean value) {
    if (!value) {
      this.friendlyName = null;
    }
  }

  public String getDsn() {
    return this.dsn;
  }

  public void setDsn(String dsn) {
    this.dsn = dsn;
  }

  public void unsetDsn() {
    this.dsn = null;
  }

  public boolean isSetDsn() {
    return this.dsn != null;
  }

  public void setDsnIsSet(boolean value) {
    if (!value) {
      this.dsn = null;
    }
  }

  public boolean isUnencryptedInputs() {
    return this.unencryptedInputs;
  }

  /**
   * Stores the value and marks it present, so write will emit field 8.
   */
  public void setUnencryptedInputs(boolean unencryptedInputs) {
    this.unencryptedInputs = unencryptedInputs;
    setUnencryptedInputsIsSet(true);
  }

  public void unsetUnencryptedInputs() {
    __isset_vector[__UNENCRYPTEDINPUTS_ISSET_ID] = false;
  }

  public boolean isSetUnencryptedInputs() {
    return __isset_vector[__UNENCRYPTEDINPUTS_ISSET_ID];
  }

  public void setUnencryptedInputsIsSet(boolean value) {
    __isset_vector[__UNENCRYPTEDINPUTS_ISSET_ID] = value;
  }

  /**
   * Routes to the typed overload for LControlEvent arguments; any other type, or null, is unequal.
   */
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LControlEvent)
      return this.equals((LControlEvent)that);
    return false;
  }

  /**
   * Compares field by field in id order and returns false at the first difference. A field present
   * on only one side makes the objects unequal; a field absent on both sides is skipped. For
   * example, two events with showTutorial unset but different raw showTutorial values are still
   * equal.
   */
  public boolean equals(LControlEvent that) {
    if (that == null)
      return false;

    // The leading true && is a no-op; the result is just the presence test.
    boolean this_present_showTutorial = true && this.isSetShowTutorial();
    boolean that_present_showTutorial = true && that.isSetShowTutorial();
    if (this_present_showTutorial || that_present_showTutorial) {
      if (!(this_present_showTutorial && that_present_showTutorial))
        return false;
      if (this.showTutorial != that.showTutorial)
        return false;
    }

    boolean this_present_installationUuid = true && this.isSetInstallationUuid();
    boolean that_present_installationUuid = true && that.isSetInstallationUuid();
    if (this_present_installationUuid || that_present_installationUuid) {
      if (!(this_present_installationUuid && that_present_installationUuid))
        return false;
      // Reaching this line means both sides are present, hence non-null, so equals is never called
      // on a null receiver.
      if (!this.installationUuid.equals(that.installationUuid))
        return false;
    }

    boolean this_present_appVersion = true && this.isSetAppVersion();
    boolean that_present_appVersion = true && that.isSetAppVersion();
    if (this_present_appVersion || that_present_appVersion) {
      if (!(this_present_appVersion && that_present_appVersion))
        return false;
      if (!this.appVersion.equals(that.appVersion))
        return false;
    }

    boolean this_present_buildInfo = true && this.isSetBuildInfo();
    boolean that_present_buildInfo = true && that.isSetBuildInfo();
    if (this_present_buildInfo || that_present_buildInfo) {
      if (!(this_present_buildInfo && that_present_buildInfo))
        return false;
      if (!this.buildInfo.equals(that.buildInfo))
        return false;
    }

    boolean this_present_osVersion = true && this.isSetOsVersion();
    boolean that_present_osVersion = true && that.isSetOsVersion();
    if (this_present_osVersion || that_present_osVersion) {
      if (!(this_present_osVersion && that_present_osVersion))
        return false;
      if (!this.osVersion.equals(that.osVersion))
        return false;
    }

    boolean this_present_friendlyName = true && this.isSetFriendlyName();
    boolean that_present_friendlyName = true && that.isSetFriendlyName();
    if (this_present_friendlyName || that_present_friendlyName) {
      if (!(this_present_friendlyName && that_present_friendlyName))
        return false;
      if (!this.friendlyName.equals(that.friendlyName))
        return false;
    }

    boolean this_present_dsn = true && this.isSetDsn();
    boolean that_present_dsn = true && that.isSetDsn();
    if (this_present_dsn || that_present_dsn) {
      if (!(this_present_dsn && that_present_dsn))
        return false;
      if (!this.dsn.equals(that.dsn))
        return false;
    }

    boolean this_present_unencryptedInputs = true && this.isSetUnencryptedInputs();
    boolean that_present_unencryptedInputs = true && that.isSetUnencryptedInputs();
    if (this_present_unencryptedInputs || that_present_unencryptedInputs) {
      if (!(this_present_unencryptedInputs && that_present_unencryptedInputs))
        return false;
      if (this.unencryptedInputs != that.unencryptedInputs)
        return false;
    }

    return true;
  }

  /**
   * Returns a constant, which keeps the equals contract: any two equal instances produce the same
   * hash.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders objects of different classes by class name. Within this class it compares each field in
   * id order, checking presence first: TBaseHelper orders false before true, so an unset field
   * sorts before a set one. For example, if this lacks installationUuid and the other has it, the
   * result is negative once showTutorial ties.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    int lastComparison = 0;
    LControlEvent typedOther = (LControlEvent)otherObject;

    lastComparison = TBaseHelper.compareTo(isSetShowTutorial(), typedOther.isSetShowTutorial());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Only this side's presence is tested because the line above already returned unless both
    // sides agree.
    if (isSetShowTutorial()) {
      lastComparison = TBaseHelper.compareTo(this.showTutorial, typedOther.showTutorial);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetInstallationUuid(), typedOther.isSetInstallationUuid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInstallationUuid()) {
      lastComparison = TBaseHelper.compareTo(this.installationUuid, typedOther.installationUuid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetAppVersion(), typedOther.isSetAppVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppVersion()) {
      lastComparison = TBaseHelper.compareTo(this.appVersion, typedOther.appVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetBuildInfo(), typedOther.isSetBuildInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBuildInfo()) {
      lastComparison = TBaseHelper.compareTo(this.buildInfo, typedOther.buildInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetOsVersion(), typedOther.isSetOsVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOsVersion()) {
      lastComparison = TBaseHelper.compareTo(this.osVersion, typedOther.osVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetFriendlyName(), typedOther.isSetFriendlyName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFriendlyName()) {
      lastComparison = TBaseHelper.compareTo(this.friendlyName, typedOther.friendlyName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetDsn(), typedOther.isSetDsn());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDsn()) {
      lastComparison = TBaseHelper.compareTo(this.dsn, typedOther.dsn);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetUnencryptedInputs(), typedOther.isSetUnencryptedInputs());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUnencryptedInputs()) {
      lastComparison = TBaseHelper.compareTo(this.unencryptedInputs, typedOther.unencryptedInputs);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Reads field headers until the STOP marker and dispatches on the field id. Fields missing from
   * the input are not reset, so reading into a reused object keeps earlier values for those
   * fields; call clear first when that matters.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      // A STOP header carries no id or value, so the loop ends before the switch runs.
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id)
      {
        case 1: // showTutorial
          if (field.type == TType.BOOL) {
            this.showTutorial = iprot.readBool();
            // The presence flag must be set here, because assigning the public field alone would
            // leave the boolean marked absent.
            setShowTutorialIsSet(true);
          } else { 
            // A known id with an unexpected wire type is skipped rather than read, so the stream
            // stays aligned on the next field header.
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // installationUuid
          if (field.type == TType.STRING) {
            // Strings need no flag call; the non-null value itself marks presence.
            this.installationUuid = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // appVersion
          if (field.type == TType.STRING) {
            this.appVersion = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // buildInfo
          if (field.type == TType.STRING) {
            this.buildInfo = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // osVersion
          if (field.type == TType.STRING) {
            this.osVersion = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 6: // friendlyName
          if (field.type == TType.STRING) {
            this.friendlyName = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 7: // dsn
          if (field.type == TType.STRING) {
            this.dsn = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 8: // unencryptedInputs
          if (field.type == TType.BOOL) {
            this.unencryptedInputs = iprot.readBool();
            setUnencryptedInputsIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        // Ids this struct does not know are consumed and dropped, letting a sender with extra
        // fields still be read.
        default:
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      // Each field must be closed before the next readFieldBegin so the protocol's state stays in
      // step.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs only after every field is read, so it sees the final values; its body is empty, so no
    // combination is rejected.
    validate();
  }

  /**
   * Writes present fields in ascending id order. Absent fields are left out entirely rather than
   * written as null or false, so a reader keeps its own defaults for them.
   */
  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    if (isSetShowTutorial()) {
      oprot.writeFieldBegin(SHOW_TUTORIAL_FIELD_DESC);
      oprot.writeBool(this.showTutorial);
      oprot.writeFieldEnd();
    }
    // The null check and isSetInstallationUuid test the same condition, so a string is written
    // exactly when it is non-null.
    if (this.installationUuid != null) {
      if (isSetInstallationUuid()) {
        oprot.writeFieldBegin(INSTALLATION_UUID_FIELD_DESC);
        oprot.writeString(this.installationUuid);
        oprot.writeFieldEnd();
      }
    }
    if (this.appVersion != null) {
      if (isSetAppVersion()) {
        oprot.writeFieldBegin(APP_VERSION_FIELD_DESC);
        oprot.writeString(this.appVersion);
        oprot.writeFieldEnd();
      }
    }
    if (this.buildInfo != null) {
      if (isSetBuildInfo()) {
        oprot.writeFieldBegin(BUILD_INFO_FIELD_DESC);
        oprot.writeString(this.buildInfo);
        oprot.writeFieldEnd();
      }
    }
    if (this.osVersion != null) {
      if (isSetOsVersion()) {
        oprot.writeFieldBegin(OS_VERSION_FIELD_DESC);
        oprot.writeString(this.osVersion);
        oprot.writeFieldEnd();
      }
    }
    if (this.friendlyName != null) {
      if (isSetFriendlyName()) {
        oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
        oprot.writeString(this.friendlyName);
        oprot.writeFieldEnd();
      }
    }
    if (this.dsn != null) {
      if (isSetDsn()) {
        oprot.writeFieldBegin(DSN_FIELD_DESC);
        oprot.writeString(this.dsn);
        oprot.writeFieldEnd();
      }
    }
    // Unlike the string fields, emission depends on the flag alone, so a true value set directly
    // on the public field is not sent.
    if (isSetUnencryptedInputs()) {
      oprot.writeFieldBegin(UNENCRYPTED_INPUTS_FIELD_DESC);
      oprot.writeBool(this.unencryptedInputs);
      oprot.writeFieldEnd();
    }
    // The stop marker is what ends the reader's field loop; without it read would consume bytes
    // past this struct.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Builds a readable form listing only present fields, separated by commas. The variable first
   * records whether a separator is needed. For example, with only appVersion set to 1.2 the result
   * is LControlEvent(appVersion:1.2), and with nothing set it is LControlEvent().
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("LControlEvent(");
    boolean first = true;

    if (isSetShowTutorial()) {
      sb.append("showTutorial:");
      sb.append(this.showTutorial);
      first = false;
    }
    if (isSetInstallationUuid()) {
      // Every present field after the first one gets ", " before its name.
      if (!first) sb.append(", ");
      sb.append("installationUuid:");
      if (this.installationUuid == null) {
        sb.append("null");
      } else {
        sb.append(this.installationUuid);
      }
      first = false;
    }
    if (isSetAppVersion()) {
      if (!first) sb.append(", ");
      sb.append("appVersion:");
      if (this.appVersion == null) {
        sb.append("null");
      } else {
        sb.append(this.appVersion);
      }
      first = false;
    }
    if (isSetBuildInfo()) {
      if (!first) sb.append(", ");
      sb.append("buildInfo:");
      if (this.buildInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.buildInfo);
      }
      first = false;
    }
    if (isSetOsVersion()) {
      if (!first) sb.append(", ");
      sb.append("osVersion:");
      if (this.osVersion == null) {
        sb.append("null");
      } else {
        sb.append(this.osVersion);
      }
      first = false;
    }
    if (isSetFriendlyName()) {
      if (!first) sb.append(", ");
      sb.append("friendlyName:");
      if (this.friendlyName == null) {
        sb.append("null");
      } else {
        sb.append(this.friendlyName);
      }
      first = false;
    }
    if (isSetDsn()) {
      if (!first) sb.append(", ");
      sb.append("dsn:");
      if (this.dsn == null) {
        sb.append("null");
      } else {
        sb.append(this.dsn);
      }
      first = false;
    }
    // first is not updated after this field because nothing follows it.
    if (isSetUnencryptedInputs()) {
      if (!first) sb.append(", ");
      sb.append("unencryptedInputs:");
      sb.append(this.unencryptedInputs);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Called at the end of read and at the start of write, so a check added here covers both
   * directions. As it stands the body is empty and no check is made.
   */
  public void validate() throws TException {
  }

}
