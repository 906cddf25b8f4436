/*
 * Holds a login response whose thirteen string fields are stored on the native side and reached
 * only through native getter and setter pairs tied to this object's reference number. An instance
 * either allocates a new native value through __New or wraps an existing reference number, and
 * both constructors register the proxy with Seq.trackGoRef. equals, hashCode and toString read
 * every field through the getters, so each call crosses into native code and reflects the current
 * native state rather than a stored copy.
 */
package jalriren;

import go.Seq;

import java.util.Arrays;

/**
 * User login response
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class LoginModel implements Seq.Proxy {
    static {
        // Runs once when the class is first initialised, ahead of any constructor or native
        // accessor in this class.
        Jalriren.touch();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof already rejects null, so the explicit null check only short-circuits; null or
        // any other type gives false.
        if (o == null || !(o instanceof LoginModel)) {
            return false;
        }
        LoginModel that = (LoginModel) o;
        String thisStatus = this.getStatus();
        String thatStatus = that.getStatus();
        // Each field is compared null-safely: two nulls count as equal, a null against a non-null
        // differs, and otherwise String.equals decides; the first mismatch returns false at once.
        if (thisStatus == null) {
            if (thatStatus != null) {
                return false;
            }
        } else if (!thisStatus.equals(thatStatus)) {
            return false;
        }
        String thisMsg = this.getMsg();
        String thatMsg = that.getMsg();
        if (thisMsg == null) {
            if (thatMsg != null) {
                return false;
            }
        } else if (!thisMsg.equals(thatMsg)) {
            return false;
        }
        String thisMessage = this.getMessage();
        String thatMessage = that.getMessage();
        if (thisMessage == null) {
            if (thatMessage != null) {
                return false;
            }
        } else if (!thisMessage.equals(thatMessage)) {
            return false;
        }
        String thisMessage_on_off = this.getMessage_on_off();
        String thatMessage_on_off = that.getMessage_on_off();
        if (thisMessage_on_off == null) {
            if (thatMessage_on_off != null) {
                return false;
            }
        } else if (!thisMessage_on_off.equals(thatMessage_on_off)) {
            return false;
        }
        String thisMessage_time = this.getMessage_time();
        String thatMessage_time = that.getMessage_time();
        if (thisMessage_time == null) {
            if (thatMessage_time != null) {
                return false;
            }
        } else if (!thisMessage_time.equals(thatMessage_time)) {
            return false;
        }
        String thisSlider_time = this.getSlider_time();
        String thatSlider_time = that.getSlider_time();
        if (thisSlider_time == null) {
            if (thatSlider_time != null) {
                return false;
            }
        } else if (!thisSlider_time.equals(thatSlider_time)) {
            return false;
        }
        String thisUrl = this.getUrl();
        String thatUrl = that.getUrl();
        if (thisUrl == null) {
            if (thatUrl != null) {
                return false;
            }
        } else if (!thisUrl.equals(thatUrl)) {
            return false;
        }
        String thisVersion = this.getVersion();
        String thatVersion = that.getVersion();
        if (thisVersion == null) {
            if (thatVersion != null) {
                return false;
            }
        } else if (!thisVersion.equals(thatVersion)) {
            return false;
        }
        String thisApp_url = this.getApp_url();
        String thatApp_url = that.getApp_url();
        if (thisApp_url == null) {
            if (thatApp_url != null) {
                return false;
            }
        } else if (!thisApp_url.equals(thatApp_url)) {
            return false;
        }
        String thisPin_2 = this.getPin_2();
        String thatPin_2 = that.getPin_2();
        if (thisPin_2 == null) {
            if (thatPin_2 != null) {
                return false;
            }
        } else if (!thisPin_2.equals(thatPin_2)) {
            return false;
        }
        String thisPin_3 = this.getPin_3();
        String thatPin_3 = that.getPin_3();
        if (thisPin_3 == null) {
            if (thatPin_3 != null) {
                return false;
            }
        } else if (!thisPin_3.equals(thatPin_3)) {
            return false;
        }
        String thisPin_4 = this.getPin_4();
        String thatPin_4 = that.getPin_4();
        if (thisPin_4 == null) {
            if (thatPin_4 != null) {
                return false;
            }
        } else if (!thisPin_4.equals(thatPin_4)) {
            return false;
        }
        String thisVpn_ip = this.getVpn_ip();
        String thatVpn_ip = that.getVpn_ip();
        if (thisVpn_ip == null) {
            if (thatVpn_ip != null) {
                return false;
            }
        } else if (!thisVpn_ip.equals(thatVpn_ip)) {
            return false;
        }
        // Reached only when all thirteen fields match; reference numbers are not compared, so two
        // distinct native values with identical field contents are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so equal objects get equal hashes;
        // Arrays.hashCode counts a null element as 0.
        return Arrays.hashCode(new Object[] {
                getStatus(), getMsg(), getMessage(), getMessage_on_off(), getMessage_time(), getSlider_time(), getUrl(), getVersion(), getApp_url(), getPin_2(), getPin_3(), getPin_4(), getVpn_ip()
        });
    }

    @Override
    public String toString() {
        // Every field, the last included, is followed by a comma, so the text ends with ",}" and
        // null fields print as "null"; for example, Status "ok" with all others null gives
        // "LoginModel{Status:ok,Msg:null,...,Vpn_ip:null,}".
        StringBuilder b = new StringBuilder();
        b.append("LoginModel").append("{");
        b.append("Status:").append(getStatus()).append(",");
        b.append("Msg:").append(getMsg()).append(",");
        b.append("Message:").append(getMessage()).append(",");
        b.append("Message_on_off:").append(getMessage_on_off()).append(",");
        b.append("Message_time:").append(getMessage_time()).append(",");
        b.append("Slider_time:").append(getSlider_time()).append(",");
        b.append("Url:").append(getUrl()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        b.append("App_url:").append(getApp_url()).append(",");
        b.append("Pin_2:").append(getPin_2()).append(",");
        b.append("Pin_3:").append(getPin_3()).append(",");
        b.append("Pin_4:").append(getPin_4()).append(",");
        b.append("Vpn_ip:").append(getVpn_ip()).append(",");
        return b.append("}").toString();
    }

    // Allocates a fresh native value, then registers this proxy for it so the two stay linked.
    public LoginModel() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getStatus();

    // Setters write directly to the native value, so later getter, equals, hashCode or toString
    // calls see the change; the parameter is marked nullable.
    public final native void setStatus(/* @Nullable */ String status);

    public final native String getMsg();

    public final native void setMsg(/* @Nullable */ String msg);

    public final native String getMessage();

    public final native void setMessage(/* @Nullable */ String message);

    public final native String getMessage_on_off();

    public final native void setMessage_on_off(/* @Nullable */ String message_on_off);

    public final native String getMessage_time();

    public final native void setMessage_time(/* @Nullable */ String message_time);

    public final native String getSlider_time();

    public final native void setSlider_time(/* @Nullable */ String slider_time);

    public final native String getUrl();

    public final native void setUrl(/* @Nullable */ String url);

    public final native String getVersion();

    public final native void setVersion(/* @Nullable */ String version);

    public final native String getApp_url();

    public final native void setApp_url(/* @Nullable */ String app_url);

    public final native String getPin_2();

    public final native void setPin_2(/* @Nullable */ String pin_2);

    public final native String getPin_3();

    public final native void setPin_3(/* @Nullable */ String pin_3);

    public final native String getPin_4();

    public final native void setPin_4(/* @Nullable */ String pin_4);

    public final native String getVpn_ip();

    public final native void setVpn_ip(/* @Nullable */ String vpn_ip);

    // Identifies the native value behind this proxy; it is fixed once a constructor sets it.
    private final int refnum;

    // Records another reference to the native value through Seq before handing out refnum, so the
    // value is held while the number is passed on.
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    // Wraps an existing native value by its reference number instead of calling __New, then
    // registers this proxy for it.
    public LoginModel(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
}
