#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, against the stand-ins from stubs/: builds the
# launcher activity, lets it run and prints each screen it reaches (see src/test/.../StartApp.kt).
set -euo pipefail
cd "$(dirname "$0")/.."
exec stubs/standins.sh run mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
