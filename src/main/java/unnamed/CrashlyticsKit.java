/*
 * Bundles the core, answers and beta kits into one kit that declares them as its dependencies,
 * with a fixed version and identifier and no extra data. The public constructor builds fresh
 * instances of all three, and the private one stores them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class CrashlyticsKit extends KitBase implements DependentKit {
    public final CoreKit core;
    public final AnswersKit answers;
    public final BetaKit beta;
    public final Collection<? extends KitBase> kits;

    @Override
    public final Collection<? extends KitBase> getDependencies() {
        return kits;
    }

    public CrashlyticsKit() {
        this(new CoreKit(), new AnswersKit(), new BetaKit());
    }

    private CrashlyticsKit(CoreKit core, AnswersKit answers, BetaKit beta) {
        this.core = core;
        this.answers = answers;
        this.beta = beta;
        // The list keeps the order core, answers, beta; the unmodifiable wrapper stops callers of
        // getDependencies from adding or removing kits.
        kits = Collections.unmodifiableCollection(Arrays.asList(new KitBase[]{core, answers, beta}));
    }

    @Override
    public final String getVersion() {
        return "2.7.1.19";
    }

    @Override
    public final String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public final Object getExtra() {
        return null;
    }
}
