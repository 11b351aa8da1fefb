package d.b.a;

/**
 * Adds no members; it only fixes both type parameters of j_2.
 */
public final class b_2<TranscodeType>
    extends j_2<b_2<TranscodeType>, TranscodeType> {

}
