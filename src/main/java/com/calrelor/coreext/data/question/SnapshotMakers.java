/*
 * Pairs a snapshot type's maker with its class descriptor, the same way QuestionMakers does for
 * questions and answers.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;

class SnapshotMakers {
    final Configs.TypeMaker<Snapshot> maker;
    final Configs.Clazz<Snapshot> clazz;

    SnapshotMakers(Configs.TypeMaker<Snapshot> maker, Configs.Clazz<Snapshot> clazz) {
        this.maker = maker;
        this.clazz = clazz;
    }
}
