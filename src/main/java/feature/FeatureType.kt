/*
 * Feature names; AppSettings reads each one as a "feature.<name>" flag.
 */
package feature

enum class FeatureType { LocationMember, MemberModule }
