/*
 * Declares an empty package-private class with no members.
 */
package com.gallarel.dlog;

class AppAboutBox$1
{

}
