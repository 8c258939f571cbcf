package decisions;

/**
 * What the profile gate does about data kept on the device from before profiles: ask which
 * profile takes it (app.profiles.AskProfiles) or skip the offer (app.profiles.EmptyAsk).
 */
public abstract class ImportPlan {
}
