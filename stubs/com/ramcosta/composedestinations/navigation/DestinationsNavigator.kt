// Stand-in for the navigation library's navigator (not served): only the type and its empty
// implementation that LocalNavigatorKt uses.
package com.ramcosta.composedestinations.navigation

interface DestinationsNavigator

object EmptyDestinationsNavigator : DestinationsNavigator
