#!/bin/bash
# Starts the stand-in servers that the app talks to, unless they are up already; the build runs it before
# the tests (see pom.xml), and the README's start command too. Each stays up in the background.
cd "$(dirname "$0")"
