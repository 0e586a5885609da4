/*
 * Holds one performance session: an id, a gauges flag and a details value built by a_2.a(). It
 * moves these across processes as a Parcelable and converts them to k_2 protos. create strips
 * hyphens from a UUID and sets the gauges flag by random sampling. toProtoArray converts a whole
 * list and moves the first gauge-enabled session found after index 0 to the front.
 */
package perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import se.a_2;
import se.l_2;

import te.k_2;

public class PerfSession implements Parcelable {

    private final String sessionId;

    private boolean gaugesEnabled = false;

    private final l_2 details;

    public PerfSession(String sessionId, a_2 detailsBuilder) {
        this.sessionId = sessionId;
        this.details = detailsBuilder.a();
    }

    private PerfSession(Parcel source) {
        sessionId = source.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        gaugesEnabled = source.readByte() != 0;
        details = source.readParcelable(l_2.class.getClassLoader());
    }

    public static k_2[] toProtoArray(final List<PerfSession> perfSessions) {
        final k_2[] result;
        // An empty list yields null, not an empty array.
        if (perfSessions.isEmpty()) {
            result = null;
        } else {
            result = new k_2[perfSessions.size()];
            k_2 perfSessionProto = perfSessions.get(0).toProto();
            boolean firstSessionWithGaugesFound = false;
            // Example: for sessions [s0, s1, s2] where s1 and s2 have gauges, the result is [s1,
            // s0, s2]. The first gauge-enabled session swaps places with s0, and later ones keep
            // their index. Index 0 itself is never tested, so if only s0 has gauges, or none do,
            // the order stays unchanged.
            for (int i = 1; i < perfSessions.size(); i++) {
                k_2 perfSessionProto1 = perfSessions.get(i).toProto();
                if (!firstSessionWithGaugesFound && perfSessions.get(i).hasGaugesEnabled()) {
                    result[0] = perfSessionProto1;
                    result[i] = perfSessionProto;
                    firstSessionWithGaugesFound = true;
                } else {
                    result[i] = perfSessionProto1;
                }
            }
            if (!firstSessionWithGaugesFound) {
                result[0] = perfSessionProto;
            }
        }
        return result;
    }

    public static PerfSession create(String uuid) {
        // A standard 36-character UUID string becomes 32 characters.
        String hyphenlessUUIDString = uuid.replace("-", "");
        PerfSession sessionImpl =
                new PerfSession(hyphenlessUUIDString, new a_2());
        sessionImpl.setGaugesEnabled(isSampled());
        return sessionImpl;
    }

    public static boolean isSampled() {
        com.google.firebase.perf.config.a_2 configResolver =
                com.google.firebase.perf.config.a_2.g();
        // A session is sampled only when K() is true and a uniform draw in [0, 1) is below D().
        // For example, a D() of 0.25 enables gauges for about a quarter of sessions.
        return configResolver.K() &&
                Math.random() < configResolver.D();
    }


    public k_2 toProto() {
        k_2.c_2 builder = k_2.X().z(sessionId);
        if (gaugesEnabled) {
            builder.y(te.l_2.GAUGES_AND_SYSTEM_EVENTS);
        }
        return (k_2) builder.p();
    }


    public l_2 getSessionDetails() {
        return details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isGaugesEnabled() {
        return gaugesEnabled;
    }

    public boolean isExpired() {
        // c() is converted from microseconds to whole minutes, truncating. For example, 90,000,000
        // µs counts as 1 minute. The session is expired only when that count is strictly greater
        // than A().
        return TimeUnit.MICROSECONDS.toMinutes(details.c()) >
                com.google.firebase.perf.config.a_2.g().A();
    }

    public boolean hasGaugesEnabled() {
        return gaugesEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setGaugesEnabled(boolean gaugesEnabled) {
        this.gaugesEnabled = gaugesEnabled;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: id, gauges byte,
        // then details.
        dest.writeString(sessionId);
        dest.writeByte((byte) (gaugesEnabled ? 1 : 0));
        dest.writeParcelable(details, 0);
    }

    public static final Creator<PerfSession> CREATOR =
            new Creator<PerfSession>() {
                @Override
                public PerfSession createFromParcel(Parcel source) {
                    return new PerfSession(source);
                }

                @Override
                public PerfSession[] newArray(int size) {
                    return new PerfSession[size];
                }
            };
}
