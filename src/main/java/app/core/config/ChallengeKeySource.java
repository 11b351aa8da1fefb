package app.core.config;

/**
 * Gives the challenge key sent with every upload ("X-Glassbox-Challenge"), or null for none.
 */
public interface ChallengeKeySource {
    String getChallengeKey();
}
