// Stands in for kotlinx.coroutines.SupervisorJobImpl (SupervisorJob(parent)).
package C8;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class q0_2 extends a7.i_2 {
    public q0_2(Job parent) {
        super(SupervisorKt.SupervisorJob(parent));
    }
}
