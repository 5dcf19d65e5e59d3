// Stand-in for the app's backend (stubs/server): ProfileStore.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the profile fields beyond the
 * account's basics (school, major, grade, job title, sex, interest tags, the
 * answers of the profile questions, the user's own question) for the run.
 */
public final class ProfileStore {

    /** One user's extra profile fields. */
    public static final class Profile {
        public String school = "";
        public String major = "";
        public String grade = "";
        public String jobTitle = "";
        /** 1 student (grade), 2 teacher (jobTitle), 0 unset: the school record's identity (school/update). */
        public int sexual;
        /** 0 unset, 1 male, 2 female (the edit screen's values). */
        public int sex;
        public final List<Integer> tags = new ArrayList<>();
        /** question id -> answer (setUserF.do). */
        public final Map<String, String> answers = new LinkedHashMap<>();
        /** the user's own question (question/setquestion.do). */
        public String question = "";
    }

    private final Map<String, Profile> profiles = new HashMap<>();

    /** The user's profile (made empty on first use); change it under this store's lock. */
    public synchronized Profile of(String userID) {
        return profiles.computeIfAbsent(userID, k -> new Profile());
    }
}
