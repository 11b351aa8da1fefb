package d.b.a;

import com.bumptech.glide.TransitionOptions;

/**
 * Adds no members; it only fixes both type parameters of TransitionOptions.
 */
public final class GenericTransitionOptions<TranscodeType>
    extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {

}
