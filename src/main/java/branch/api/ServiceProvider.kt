/*
 * Enumerates service providers; BRANCH_IO is the only constant defined.
 */
package branch.api

enum class ServiceProvider {

    BRANCH_IO,
}
