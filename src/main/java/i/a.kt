package i

/**
 * Open NullPointerException subtype, so other classes may extend it.
 */
internal open class a : NullPointerException {
	constructor() : super()

	constructor(s: String) : super(s)
}
